package com.gartatix.ml.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.MenuItemInfo;

import java.util.List;

/**
 * Menu with at most one checked item, tracked by selectedPosition; -1 means nothing is selected
 * yet. Subclasses learn the title and position of each new selection.
 */
public abstract class MenuAdapter extends BaseQuickAdapter<MenuItemInfo, BaseViewHolder> {

    private int selectedPosition = -1;
    private int normalColor = R.color.gray_4a;
    private int selectedColor = R.color.purple2;
    private RequestManager requestManager;

    public MenuAdapter(List<MenuItemInfo> data) {
        super(R.layout.item_menu, data);
        // Glide is tied to the application context, so loads here do not follow any activity's
        // lifecycle.
        requestManager = Glide.with(MyApplication.getAppContext());
    }


    @Override
    protected void convert(BaseViewHolder helper, MenuItemInfo item) {
        final int position = helper.getAdapterPosition();
        TextView tvMessageCount = helper.getView(com.gartatix.ml.ui.R.id.tv_system_message_count);
        // The badge is hidden first so a recycled row never keeps another item's count. Only the
        // item titled "消息" may show it again.
        tvMessageCount.setVisibility(View.GONE);
        ImageView imageView = helper.getView(R.id.iv_classify_main);
        boolean selected = item.isChekced();

        requestManager.load(item.getResource()).into(imageView);

        TextView title = helper.getView(R.id.tv_classify_title);
        String t = item.getTitle();

        // With a null title, the text, colour and badge are left as set above.
        if (t != null) {
            title.setText(t);

            int color = ContextCompat.getColor(title.getContext(), selected ? selectedColor : normalColor);
            title.setTextColor(color);

            if (t.equals("消息")) {
                String messageCount = item.getMessageCount();
                if (TextUtils.isEmpty(messageCount)) {
                    tvMessageCount.setVisibility(View.GONE);
                } else {
                    tvMessageCount.setVisibility(View.VISIBLE);
                    tvMessageCount.setText(messageCount);
                }
            }
        }

        helper.getView(R.id.fl_item_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
    }


    public void select(int position) {
        //如果选中的位置与当前选中的位置一致，就不用再处理了
        if (selectedPosition == position) {
            return;
        }

        List<MenuItemInfo> datas = this.getData();
        if (datas == null || datas.size() == 0) {
            return;
        }

        int size = datas.size();

        //为上一个选中设置不选中
        if (selectedPosition < size && selectedPosition >= 0) {
            datas.get(selectedPosition).setChekced(false);
            notifyItemChanged(selectedPosition);
        }

        //为当前设置选中
        if (position < size) {
            getData().get(position).setChekced(true);
            notifyItemChanged(position);
        }

        // The callback runs before selectedPosition is updated, so inside it selectedPosition
        // still holds the previous item.
        String title = getData().get(position).getTitle();
        //该当当前选中的Item
        onMenuItemSelected(title, position);

        selectedPosition = position;
    }

    public abstract void onMenuItemSelected(String title, int itemPosition);


    /**
     * Sets the badge text on the first item titled "消息". A null count is stored as empty, which
     * hides the badge on the next bind.
     */
    public void setMessageCount(String messageCount) {
        List<MenuItemInfo> data = this.getData();
        if (data == null) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            MenuItemInfo item = data.get(i);
            if (item.getTitle().equals("消息")) {
                item.setMessageCount(messageCount == null ? "" : messageCount);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
