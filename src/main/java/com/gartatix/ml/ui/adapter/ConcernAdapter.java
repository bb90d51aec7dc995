/*
 * Binds each followed user's record to a list row in a CommonAdapter. The avatar, name, age,
 * grade, counts, call rate, price, signature and online state all come straight from the
 * ConcernBean, and the bean's sex chooses the colouring and which grade is shown. The distance
 * area of the shared row layout is always hidden here. Every branch sets its text and background,
 * so a reused row never keeps values from an earlier item.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;

import com.gartatix.ml.bean.ConcernBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.view.CircleImageView1;

import java.util.List;

public class ConcernAdapter extends CommonAdapter<ConcernBean> {


    public ConcernAdapter(Context context, int layoutId, List<ConcernBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Runs once per bound row. The avatar view must be a CircleImageView1, because the cast in the
     * first step throws a ClassCastException for any other view type.
     */
    @Override
    protected void convert(ViewHolder holder, final ConcernBean item, int position) {
        ImageLoader.displayCircle(item.getIcon(), holder.getItemView().getContext(), (CircleImageView1) holder.getView(R.id.civ_header));
        holder.setText(R.id.tv_name, item.getNickName());
        // An age of 0 is shown as "20". Any other value is printed as is, so 25 becomes "25".
        holder.setText(R.id.tv_age, item.getAge() == 0 ? "20" : item.getAge() + "");
        // Only sex 1 takes the first branch, with the orange grade badge and getVGrade(). Any
        // other value, including 0, gets the purple badge and getMGrade().
        if (item.getSex() == 1) {
            holder.setBackgroundResource(R.id.tv_age, com.gartatix.ml.R.drawable.find_boy);
            holder.setBackgroundResource(com.gartatix.ml.R.id.tv_level, com.gartatix.ml.R.drawable.shape_corner5_solid_orange2);
            holder.setText(com.gartatix.ml.R.id.tv_level, item.getVGrade());
        } else {
            holder.setBackgroundResource(R.id.tv_age, com.gartatix.ml.R.drawable.find_girl);
            holder.setBackgroundResource(com.gartatix.ml.R.id.tv_level, com.gartatix.ml.R.drawable.shape_corner5_solid_purple);
            holder.setText(com.gartatix.ml.R.id.tv_level, item.getMGrade());
        }
        holder.setVisible(com.gartatix.ml.R.id.ll_juli, false);
        holder.setText(com.gartatix.ml.R.id.tv_picnum, item.getPrivatePhotoSum() + "张");
        holder.setText(com.gartatix.ml.R.id.tv_videonum, item.getVideoSum() + "部");
        holder.setText(com.gartatix.ml.R.id.tv_callrate, item.getCallRate());
        // A null or empty signature is replaced by the fixed fallback text.
        holder.setText(R.id.tv_sign, StringUtils.isNotEmpty(item.getSignature()) ? item.getSignature() : "快来和我聊天吧");
        holder.setText(com.gartatix.ml.R.id.tv_price, item.getVideoPrice()+"金币/分钟");

        // Codes 0, 1 and 2 each have their own icon and label. Any other value, such as 3 or -1,
        // falls through to the red icon and the last label.
        String state;
        if (item.getIsLine() == 0) {
            holder.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.stategrey);
            state = "离线";
        } else if (item.getIsLine() == 1) {
            holder.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.stategreen);
            state = "在线";
        } else if (item.getIsLine() == 2) {
            holder.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.stateorange);
            state = "繁忙";
        } else {
            holder.setImageResource(R.id.iv_state, com.gartatix.ml.R.mipmap.statered);
            state = "勿扰";
        }
        holder.setText(com.gartatix.ml.R.id.tv_state, state);
    }

}
