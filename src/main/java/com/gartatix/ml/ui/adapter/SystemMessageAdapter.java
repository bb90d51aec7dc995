/*
 * Binds system messages to list rows, setting text, a formatted time and a title and icon chosen
 * by type and read state. The Glide manager is made on the first convert() call from that row's
 * context.
 */
package com.gartatix.ml.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.SystemMessage;
import com.gartatix.ml.util.TimeFormatUtil;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {

    private RequestManager requestManager;

    /**
     * No context is available here, so requestManager stays null until the first row is bound.
     */
    public SystemMessageAdapter(@Nullable List<SystemMessage> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessage bean) {
        TextView contentView = helper.getView(R.id.tv_system_content);
        String text = bean.getMessage();
        contentView.setText(text == null ? "" : text);

        TextView timeView = helper.getView(R.id.tv_system_time);
        timeView.setText(TimeFormatUtil.formatTime(bean.getTime()));

        TextView tvTitle = helper.getView(R.id.tv_system_title);

        ImageView systemIcon = helper.getView(R.id.iv_system_message_icon);
        if (null == requestManager) {
            requestManager = Glide.with(systemIcon.getContext());
        }
        int unread = bean.getReadtype();
        // Type 1 gets the system-notice title and icons; any other type gets the announcement
        // title and icons.
        if (bean.getMessagetype() == 1) {
            tvTitle.setText("系统通知");
            // A readtype of 1 picks the system_inform icon; any other value picks system_inform2.
            requestManager.load(Integer.valueOf(unread == 1 ? R.mipmap.system_inform : R.mipmap.system_inform2)).into(systemIcon);
        } else {
            tvTitle.setText("公告");
            requestManager.load(Integer.valueOf(unread == 1 ? R.mipmap.system_notice : R.mipmap.system_notice2)).into(systemIcon);
        }

        int gray = ContextCompat.getColor(tvTitle.getContext(), android.R.color.darker_gray);
        int black = ContextCompat.getColor(tvTitle.getContext(), android.R.color.black);
        // Title and content are black when readtype is 1 and grey otherwise, so the two always
        // change colour together.
        tvTitle.setTextColor(unread == 1 ? black : gray);
        contentView.setTextColor(unread == 1 ? black : gray);
    }
}
