/*
 * Shows a gift grid that allows one selection at a time, using the checked flag stored on each
 * GiftListInfo. Tapping a row clears every flag, sets the tapped one, refreshes the whole list and
 * then reports the gift, its position and the adapter's type through the abstract onGiftClick.
 * Callers can read the selection with getCheckedGift or reset it with clearSelection.
 */
package com.gartatix.ml.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.GiftListInfo;

import java.util.List;

public abstract class SendGiftAdapter extends BaseQuickAdapter<GiftListInfo, BaseViewHolder> {

    /**
     * The stroke drawable used as the background of the checked gift.
     */
    private int selectedBackground = R.drawable.shape_stoke_red;
    /**
     * Not used for binding. It is passed unchanged to every onGiftClick call so the receiver can
     * tell adapters apart.
     */
    private int type;
    /**
     * Created lazily from the context of the first bound image view and then reused for every
     * later image load.
     */
    private RequestManager requestManager;

    public SendGiftAdapter(@Nullable List<GiftListInfo> data, int type) {
        super(R.layout.item_send_gift, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GiftListInfo item) {
        // Captured at bind time. The click handler uses it both to look up the bean and to report
        // the position.
        final int position = helper.getAdapterPosition();

        ImageView imageView = helper.getView(com.gartatix.ml.ui.R.id.iv_gift);

        if (requestManager == null) {
            requestManager = Glide.with(imageView.getContext());
        }

        requestManager
                .load(item.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);


        helper.setText(R.id.tv_gift_name, item.getGiftName());
        helper.setText(R.id.tv_gift_price, String.valueOf(item.getPrice()));

        LinearLayout root = helper.getView(R.id.ll_gift);
        // A checked gift gets the stroke background. An unchecked one is reset to white, so a
        // reused row does not keep an old highlight.
        if (item.isChecked()) {
            root.setBackground(ContextCompat.getDrawable(root.getContext(), selectedBackground));
        } else {
            root.setBackgroundColor(ContextCompat.getColor(root.getContext(), android.R.color.white));
        }

        // Because every flag is cleared before the toggle, the tapped gift always ends up checked.
        // Tapping an already selected gift, for example, clears it to false and the toggle sets it
        // back to true, so it stays selected.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.orhanobut.logger.Logger.d("onItemClick", new Object[0]);
                clearChecked();
                GiftListInfo bean = getData().get(position);
                bean.setChecked(!bean.isChecked());
                notifyDataSetChanged();
                onGiftClick(bean, position, type);

            }
        });
    }

    /**
     * Resets the flags but does not redraw the rows. Callers must notify the adapter themselves,
     * as the click handler and clearSelection do.
     */
    private void clearChecked() {
        List<GiftListInfo> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            GiftListInfo stringStringMap = datas.get(i);
            stringStringMap.setChecked(false);
        }
    }

    public void clearSelection() {
        clearChecked();
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked gift, or null when none is checked or the list is empty.
     */
    public GiftListInfo getCheckedGift() {
        List<GiftListInfo> datas = getData();
        GiftListInfo bean;
        for (int i = 0; i < datas.size(); i++) {
            bean = datas.get(i);
            if (bean.isChecked()) {
                return bean;
            }
        }
        return null;
    }

    public abstract void onGiftClick(GiftListInfo giftListInfo, int pos, int type);
}
