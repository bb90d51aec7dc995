/*
 * Draws a row of oval indicators from PositionItem entries, using Glide to load the selected or
 * unselected drawable for each one. selectOval leaves at most one entry selected and redraws the
 * whole list.
 */
package com.gartatix.ml.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.base.PositionItem;

import java.util.List;

/**
 * oval adapter
 */

public class OvalAdapter extends BaseQuickAdapter<PositionItem<String>, BaseViewHolder> {

    private RequestManager glideRequests;

    public OvalAdapter(@Nullable List<PositionItem<String>> data) {
        super(R.layout.item_oval, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionItem<String> item) {
        ImageView ivOval = helper.getView(R.id.iv_oval);
        if (glideRequests == null) {
            // Created lazily on the first bind from the adapter's context and reused for every
            // later row.
            glideRequests = Glide.with(mContext);
        }
        boolean selected = item.isSelected();
        int ovalRes = selected ? R.mipmap.oval_selected : R.mipmap.oval_unselected;
        glideRequests.load(Integer.valueOf(ovalRes)).into(ivOval);
    }

    /**
     * select oval
     */
    public void selectOval(int position) {
        // Marks only the matching index as selected; a position outside the list clears every
        // selection.
        List<PositionItem<String>> data = getData();
        for (int i = 0; i < data.size(); i++) {
            PositionItem<String> item = data.get(i);
            if (i == position) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

}
