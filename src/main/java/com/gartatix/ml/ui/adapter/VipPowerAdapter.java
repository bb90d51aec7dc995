/*
 * Writes each right string into the tv_title view of one row of the layout passed in, with no
 * other formatting.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;

import com.gartatix.ml.R;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.List;

/**
 * The rights a VIP has (vipRight), one line each.
 */
public class VipPowerAdapter extends CommonAdapter<String> {

    public VipPowerAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_title, item);
    }
}
