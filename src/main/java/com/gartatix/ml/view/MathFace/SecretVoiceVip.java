/*
 * Shows up to three VIP plans in a three-column grid, fetched once when the view is built, with
 * the second plan preselected. The inner adapter keeps a single selection, held both as
 * selectedPosition and as each plan's checked flag. The open button hands the checked plan to
 * VipListener, and the cancel button only notifies it.
 */
package com.gartatix.ml.view.MathFace;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ListCallback;
import com.gartatix.ml.bean.VipPriceBean;
import com.gartatix.ml.view.MathFace.listener.VipListener;

import java.util.ArrayList;
import java.util.List;

public class SecretVoiceVip extends LinearLayout {

    private RecyclerView recyclerView;
    private VipAdapter adapter;
    private VipListener vipListener;

    public void setListenler(VipListener listenler) {
        this.vipListener = listenler;
    }

    public SecretVoiceVip(Context context) {
        this(context, null);
    }

    public SecretVoiceVip(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_voice_secret_vip, this);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rcy_vip);
        // Three spans fit the at most three plans kept by getVipInfo, so they all share one row.
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vipListener != null) {
                    vipListener.onCancel();
                }
            }
        });
        ((Button) findViewById(R.id.bt_open_vip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vipListener != null) {
                    // getSelectedVip returns null when nothing is checked, for example before the
                    // plans load, and the listener then receives that null.
                    vipListener.onOpenVip(adapter.getSelectedVip());
                }
            }
        });
        adapter = new VipAdapter(new ArrayList<VipPriceBean>());
        recyclerView.setAdapter(adapter);

        // The request is sent from the constructor, so each instance fetches its plans once; no
        // other path reloads them.
        getVipInfo();
    }

    private void getVipInfo() {
        ApiService2.getVipInfo(new ListCallback<VipPriceBean>(VipPriceBean.class) {
            @Override
            public void onListParsed(List<VipPriceBean> vips) {
                // 最多显示前3个会员套餐
                List<VipPriceBean> mVips = new ArrayList<>();
                // Keeps the first s plans: with five returned, s is 3; with two returned, s drops
                // to 2.
                int s = 3;
                if (s > vips.size()) {
                    s = vips.size();
                }
                for (int i = 0; i < s; i++) {
                    mVips.add(vips.get(i));
                }
                adapter.setNewData(mVips);
                // Index 1 is the second plan; with a single plan the index is out of range and
                // selectItem leaves nothing selected.
                adapter.selectItem(1);
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The null check covers calls made before initViews creates the adapter. After that, each
        // visibility change asks for index 1 again, and selectItem skips the request when index 1
        // is already the recorded selection.
        if (adapter != null) {
            adapter.selectItem(1);
        }
    }


    public static class VipAdapter extends BaseQuickAdapter<VipPriceBean, BaseViewHolder> {

        private int selectedPosition = -1;

        public VipAdapter(@Nullable List<VipPriceBean> data) {
            super(R.layout.layout_voice_vip, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipPriceBean item) {
            // The position is captured at bind time for the click handler below.
            final int position = helper.getAdapterPosition();
            helper.setText(R.id.tv_vip_grade, item.getShowDesc());
            helper.setText(R.id.tv_vip_price, item.getShowPrice());
            // The per-day price is price divided by validTime, with two decimals in the default
            // locale; for example, 30 over 30 gives 1.00.
            helper.setText(R.id.tv_day_price, String.format("%.2f", item.getPrice() / (double) item.getValidTime()));
            View viewById = helper.getView(R.id.ll_vip);
            // The highlight follows the checked flag, not selectedPosition, so selectItem must
            // update both together.
            viewById.setBackgroundResource(item.isChecked() ? R.mipmap.bg_purple_checked : android.R.color.transparent);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选中
                    selectItem(position);
                }
            });
        }

        public void selectItem(int position) {
            // Re-selecting the current position is ignored, and so is an out-of-range position.
            // Otherwise the old item is unchecked if it still exists, and both rows are redrawn.
            if (selectedPosition != position) {
                int dataSize = getData().size();
                if (position < 0 || position >= dataSize) {
                    return;
                }
                if(selectedPosition != -1 && selectedPosition < dataSize){ // 改变checked状态，刷新对应位置
                    getData().get(selectedPosition).setChecked(false);
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;
                getData().get(position).setChecked(true);
                notifyItemChanged(position);
            }
        }

        /**
         * Scans for the first checked plan rather than reading selectedPosition; returns null for
         * an empty list or when none is checked.
         */
        public VipPriceBean getSelectedVip() {
            List<VipPriceBean> beans = getData();
            if (beans != null && beans.size() != 0) {
                for (int i = 0; i < beans.size(); i++) {
                    VipPriceBean vipPriceBean = beans.get(i);
                    if (vipPriceBean.isChecked()) {
                        return vipPriceBean;
                    }
                }
            }
            return null;
        }
    }
}
