/*
 * Shows private pictures with a delete button and reports both taps to a single optional
 * OnPrivatePicListener. A delete sends the picture's private id and its current adapter position,
 * while an image tap sends the picture URL.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;
import android.view.View;

import com.gartatix.ml.bean.PrivatePicBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.List;

public class PrivatePicAdapter extends CommonAdapter<PrivatePicBean> {

    /**
     * May be null; each click checks it, so taps before setListener are ignored.
     */
    private OnPrivatePicListener listener;

    public PrivatePicAdapter(Context context, int layoutId, List<PrivatePicBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final PrivatePicBean item, final int position) {
        final ViewHolder viewHolder = holder;

        holder.setImageUrl(R.id.iv_img, item.getPicUrl());

        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time from the holder rather than taken from
                    // the position argument captured at bind time.
                    listener.onPrivatePicDelete(item.getPrivateId(), viewHolder.getAdapterPosition());
                }
            }
        });

        holder.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrivatePicClick(item.getPicUrl());
                }
            }
        });

    }

    public void setListener(OnPrivatePicListener listener) {
        this.listener = listener;
    }

    public interface OnPrivatePicListener {
        void onPrivatePicDelete(int privateId, int position);

        void onPrivatePicClick(String picUrl);
    }

}
