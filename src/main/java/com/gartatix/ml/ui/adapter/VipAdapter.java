/*
 * Keeps a single checked index over the package list and paints the row at that index with a light
 * highlight, leaving every other row transparent. The index changes through a row tap or through
 * setCheckedPosition, and either way all rows are rebound. getCheckedVip reads the choice back.
 */
package com.gartatix.ml.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gartatix.ml.R;
import com.gartatix.ml.bean.VipInfo;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.List;

/**
 * VIP packages of the VIP dialog with one checked row; a tap checks the row tapped.
 */
public class VipAdapter extends RecyclerView.Adapter<ViewHolder> {

    private List<VipInfo> vipList;
    /**
     * -1 means nothing is checked. setVipList does not reset this, so a checked index of 3 with a
     * new two-item list makes getCheckedVip return null.
     */
    private int checkedPosition = -1;

    public VipAdapter(List<VipInfo> vipList) {
        this.vipList = vipList;
    }

    public void setVipList(List<VipInfo> vipList) {
        this.vipList = vipList;
        notifyDataSetChanged();
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The checked package, or null when the checked position holds none.
     */
    public VipInfo getCheckedVip() {
        return checkedPosition >= 0 && checkedPosition < vipList.size() ? vipList.get(checkedPosition) : null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_vip_price);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time; a row being removed reports -1, which leaves nothing checked.
                setCheckedPosition(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VipInfo vip = vipList.get(position);
        holder.setText(R.id.tv_title, vip.getShowDesc());
        holder.setText(R.id.tv_price, vip.getShowPrice());
        // The colour is set on both branches because rows are recycled, and a reused row must lose
        // an earlier highlight.
        holder.itemView.setBackgroundColor(position == checkedPosition ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return vipList.size();
    }
}
