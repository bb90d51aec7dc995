/*
 * Lists coin packages, each row showing the coin label and the price with a currency sign in
 * front. Tapping a row's buy button passes that package's coin id to the registered
 * OnCoinSelectListener, and the tap does nothing when no listener is set.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;
import android.view.View;

import com.gartatix.ml.R;
import com.gartatix.ml.bean.GoldPriceBean;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.List;

public class GoldPriceAdapter2 extends CommonAdapter<GoldPriceBean> {

    /**
     * May be null. In that case buy taps are dropped instead of throwing. It can be set directly
     * or through setListener.
     */
    public OnCoinSelectListener listener;

    public GoldPriceAdapter2(Context context, int layoutId, List<GoldPriceBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GoldPriceBean item, int position) {
        holder.setText(R.id.tv_title, item.getShowCoin());
        holder.setText(R.id.tv_buy,"￥"+item.getPrice());
        // The handler captures the item from this bind, so the coin id it reports belongs to the
        // package the row currently shows.
        holder.setOnClickListener(R.id.tv_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCoinSelected(item.getCoinId());
                }
            }
        });
    }

    public void setListener(OnCoinSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives getCoinId() of the tapped package.
     */
    public interface OnCoinSelectListener {
        void onCoinSelected(int coinId);
    }

}
