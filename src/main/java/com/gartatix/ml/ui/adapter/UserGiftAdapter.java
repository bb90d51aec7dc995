/*
 * Binds UserGiftBean items to rows showing a gift image, its name and a quantity. The image is
 * loaded with Glide using the context of the row's own view.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gartatix.ml.bean.UserGiftBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.List;

public class UserGiftAdapter extends CommonAdapter<UserGiftBean> {

    public UserGiftAdapter(Context context, int layoutId, List<UserGiftBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final UserGiftBean item, int position) {
        Context context = holder.getItemView().getContext();
        // centerCrop fills the image view and trims the parts of the picture that do not fit.
        Glide.with(context).load(item.getIcon()).centerCrop().into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_name, item.getGiftName());
        // The quantity is shown with an "x " prefix, so a count of 3 becomes "x 3".
        holder.setText(com.gartatix.ml.R.id.tv_num, "x " + item.getNum());
    }

}
