/*
 * Binds each VipPriceBean into a row as its description and a price with a yuan sign in front. It
 * exposes the base adapter's item-click listener through setListener.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;

import com.gartatix.ml.R;
import com.gartatix.ml.bean.VipPriceBean;
import com.gartatix.ml.util.adapter.ClickableAdapter;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.List;

/**
 * VIP packages of the VIP centre: description and price. A tap goes to the listener.
 */
public class VipPriceAdapter extends CommonAdapter<VipPriceBean> {

    public VipPriceAdapter(Context context, int layoutId, List<VipPriceBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VipPriceBean item, int position) {
        holder.setText(R.id.tv_title, item.getShowDesc());
        // The price is shown as stored, with only the ￥ sign added; a price of 30 shows as ￥30.
        holder.setText(R.id.tv_price, "￥" + item.getPrice());
    }

    public void setListener(ClickableAdapter.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
