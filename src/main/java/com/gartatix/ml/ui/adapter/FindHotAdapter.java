/*
 * Binds FindHotBean items to rows in one of two layouts, chosen once by the viewType given to the
 * constructor. Type 1 draws a detailed row: a circular avatar, grade badge, distance, counts,
 * price, online state and a call button that reports the user id through onCallClick. Any other
 * type draws a picture tile with a rectangular image, state, name, age and signature. Subclasses
 * supply onCallClick, and it is the only abstract member.
 */
package com.gartatix.ml.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.view.CircleImageView1;

import java.util.List;

public abstract class FindHotAdapter extends BaseQuickAdapter<FindHotBean, BaseViewHolder> {

    /**
     * A value of 1 selects the detailed branch in convert, and every other value selects the tile
     * branch. The layout passed as layoutResId must contain the views that the chosen branch looks
     * up.
     */
    private int viewType;

    public FindHotAdapter(int viewType, int layoutResId, @Nullable List<FindHotBean> data) {
        super(layoutResId, data);
        this.viewType = viewType;
    }

    /**
     * Runs each time a row is bound. It reads viewType on every call, so all rows of one adapter
     * use the same branch.
     */
    @Override
    protected void convert(BaseViewHolder helper, final FindHotBean item) {
        if (viewType == 1) {
            // Prefers getPicUrl() and falls back to the icon URL only when the picture URL is null
            // or empty.
            if (StringUtils.isEmpty(item.getPicUrl())) {
                ImageLoader.displayCircle(item.getIcon(), helper.getConvertView().getContext(), (CircleImageView1) (helper.getView(R.id.civ_header)));
            } else {
                ImageLoader.displayCircle(item.getPicUrl(), helper.getConvertView().getContext(), (CircleImageView1) (helper.getView(R.id.civ_header)));
            }
            helper.setText(R.id.tv_name, item.getNickName());
            // An age of 0 is shown as "20", and any other age is printed as its number.
            helper.setText(R.id.tv_age, item.getAge() == 0 ? "20" : item.getAge() + "");
            // Sex 1 gets the orange badge with getVGrade(). Every other value gets the purple
            // badge with getMGrade().
            if (item.getSex() == 1) {
                helper.setBackgroundRes(R.id.tv_age, com.gartatix.ml.R.drawable.find_boy);
                helper.setBackgroundRes(com.gartatix.ml.R.id.tv_level, com.gartatix.ml.R.drawable.shape_corner5_solid_orange2);
                helper.setText(com.gartatix.ml.R.id.tv_level, item.getVGrade());
            } else {
                helper.setBackgroundRes(R.id.tv_age, com.gartatix.ml.R.drawable.find_girl);
                helper.setBackgroundRes(com.gartatix.ml.R.id.tv_level, com.gartatix.ml.R.drawable.shape_corner5_solid_purple);
                helper.setText(com.gartatix.ml.R.id.tv_level, item.getMGrade());
            }
            // Only this detailed layout shows the distance text.
            helper.setText(com.gartatix.ml.R.id.tv_juli, item.getJuli());
            helper.setText(com.gartatix.ml.R.id.tv_picnum, item.getPrivatePhotoSum() + "张");
            helper.setText(com.gartatix.ml.R.id.tv_videonum, item.getVideoSum() + "部");
            helper.setText(com.gartatix.ml.R.id.tv_callrate, item.getCallRate());
            helper.setText(R.id.tv_sign, StringUtils.isNotEmpty(item.getSignature()) ? item.getSignature() : "快来和我聊天吧");
            helper.setText(com.gartatix.ml.R.id.tv_price, item.getVideoPrice() + "金币/分钟");

            // Codes 0, 1 and 2 map to grey, green and orange. Any other code maps to red and the
            // last label.
            String state;
            if (item.getIsLine() == 0) {
                helper.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.stategrey);
                state = "离线";
            } else if (item.getIsLine() == 1) {
                helper.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.stategreen);
                state = "在线";
            } else if (item.getIsLine() == 2) {
                helper.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.stateorange);
                state = "繁忙";
            } else {
                helper.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.statered);
                state = "勿扰";
            }
            helper.setText(com.gartatix.ml.R.id.tv_state, state);
            // A new listener is attached on every bind and replaces the previous one. A reused row
            // therefore calls onCallClick with the id of the item it currently shows.
            helper.getView(com.gartatix.ml.R.id.iv_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallClick(item.getUserId());
                }
            });
        } else {
            // The tile layout uses a plain ImageView, with the same choice of picture URL first
            // and icon second.
            if (StringUtils.isEmpty(item.getPicUrl())) {
                ImageLoader.display(item.getIcon(), helper.getConvertView().getContext(), ((ImageView) helper.getView(R.id.iv_pic)));
            } else {
                ImageLoader.display(item.getPicUrl(), helper.getConvertView().getContext(), ((ImageView) helper.getView(R.id.iv_pic)));
            }
            String state;
            // The tile layout maps the codes differently: 0 shows red, 1 shows green, and 2 or any
            // other value shows grey.
            if (item.getIsLine() == 0) {
                helper.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.statered);
                state = "离线";
            } else if (item.getIsLine() == 1) {
                helper.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.stategreen);
                state = "在线";
            } else if (item.getIsLine() == 2) {
                helper.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.stategrey);
                state = "繁忙";
            } else {
                helper.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.stategrey);
                state = "勿扰";
            }
            helper.setText(com.gartatix.ml.R.id.tv_state, state);
            helper.setText(R.id.tv_name, item.getNickName());
            helper.setText(R.id.tv_age, item.getAge() == 0 ? "20" : item.getAge() + "");
            // Only the age background depends on sex here, because the tile layout has no grade
            // badge.
            if (item.getSex() == 1) {
                helper.setBackgroundRes(R.id.tv_age, com.gartatix.ml.R.drawable.find_boy);
            } else {
                helper.setBackgroundRes(R.id.tv_age, com.gartatix.ml.R.drawable.find_girl);
            }
            // The tile layout uses its own fallback text when the signature is null or empty.
            helper.setText(R.id.tv_sign, StringUtils.isNotEmpty(item.getSignature()) ? item.getSignature() : "快来和我聊天嘛");
        }
    }

    /**
     * Called only from the call button of the type 1 layout, with that row's getUserId().
     */
    public abstract void onCallClick(String userId);

}
