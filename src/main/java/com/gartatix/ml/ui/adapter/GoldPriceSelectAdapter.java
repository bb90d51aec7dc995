/*
 * Shows coin packages as selectable buttons. One row, found by its index in selectedPosition, gets
 * the selected background, and every other row gets the unselected one. The third row also shows
 * an extra icon.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;

import com.gartatix.ml.R;
import com.gartatix.ml.bean.GoldPriceBean;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.List;

public class GoldPriceSelectAdapter extends CommonAdapter<GoldPriceBean> {


    /**
     * Starts at 0, so the first package is highlighted until the caller changes it.
     */
    private int selectedPosition = 0;

    public GoldPriceSelectAdapter(Context context, int layoutId, List<GoldPriceBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GoldPriceBean item, int position) {
        holder.setText(R.id.tv_price, item.getPrice() + "元");
        holder.setText(R.id.tv_gold, item.getShowCoin());
        // The icon is shown only for position 2, which is the third row, whatever package sits
        // there.
        holder.setVisible(R.id.iv_icon, position == 2);
        if (selectedPosition == position) {
            holder.setBackgroundRes(R.id.ll_btn, R.mipmap.mygold_select);
        } else {
            holder.setBackgroundRes(R.id.ll_btn, R.mipmap.mygold_noselect);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. Rows pick up the new highlight the next time they are bound, so the
     * caller has to refresh the adapter after setting it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
