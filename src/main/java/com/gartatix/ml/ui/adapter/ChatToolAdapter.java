/*
 * Builds and shows the chat tool menu. getTools produces the ordered tool labels, and each label
 * is bound to a row with its text and an icon found by exact string match on the label. The
 * pillow-talk entry is added only when the logged-in user's getIsHost() returns 1.
 */
package com.gartatix.ml.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ChatToolAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private ImageLoader imageLoader;

    public ChatToolAdapter(@Nullable List<String> data) {
        super(R.layout.item_select_chat, data);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final ImageView ivChatTool = helper.getView(R.id.iv_chat_tool);
        // The icon comes from the label string itself, so a label is bound with both its text and
        // its matching image.
        imageLoader.loadResource(getToolIcon(item), ivChatTool);
        helper.setText(R.id.tv_chat_tool, item);
    }

    /**
     * Labels must match the getTools strings exactly; any other string falls back to
     * default_error.
     */
    private int getToolIcon(String item){
        int iconRes ;
        switch (item){
            case "语音通话":
                iconRes = R.mipmap.call_phone;
                break;
            case "视频通话":
                iconRes = R.mipmap.chat_video;
                break;
            case "礼物":
                iconRes = R.mipmap.chat_gift;
                break;
            case "红包":
                iconRes = R.mipmap.chat_red_packet;
                break;
            case "蜜照":
                iconRes = R.mipmap.chat_camera;
                break;
            case "照片":
                iconRes = R.mipmap.chat_img;
                break;
            case "悄悄话":
                iconRes = R.mipmap.chat_pillowtalk;
                break;
            default:
                iconRes = R.mipmap.default_error;
                break;
        }
        return iconRes;
    }

    /**
     * Returns a new list on each call in the order voice call, video call, pillow talk (only when
     * getIsHost() == 1), gift, red packet, private photo, photo. The user info must be available,
     * because its getIsHost() is read directly.
     */
    public List<String> getTools(){
        List<String> list = new ArrayList<>();
        list.add("语音通话");
        list.add("视频通话");
        if (UserManager.getUserInfo().getIsHost() == 1){
            list.add("悄悄话");
        }
        list.add("礼物");
        list.add("红包");
        list.add("蜜照");
        list.add("照片");
        return list;
    }

}
