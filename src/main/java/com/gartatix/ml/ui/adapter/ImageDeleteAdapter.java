/*
 * Binds a list of image URL strings to rows that each show the image and a delete button. Tapping
 * delete posts a PicDeleteEvent on the default EventBus, so an event subscriber decides what
 * removal happens.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;
import android.view.View;

import com.gartatix.ml.event.PicDeleteEvent;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageDeleteAdapter extends CommonAdapter<String> {

    public ImageDeleteAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, String item, int position) {
        holder.setImageUrl(R.id.iv_img, item);

        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than taken from the
                // bind-time position argument.
                EventBus.getDefault().post(new PicDeleteEvent(holder.getAdapterPosition()));
            }
        });
    }

}
