/*
 * Binds visitor rows: signature, avatar, nickname, and age with a background chosen by sex. A null
 * signature, icon or nickname is replaced with an empty string before use.
 */
package com.gartatix.ml.white.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.VisitorInfo;
import com.gartatix.ml.view.CircleImageView;

import java.util.List;

public class VisitorInfoAdapter extends BaseQuickAdapter<VisitorInfo, BaseViewHolder> {

    /**
     * Created from the first bound row's context and reused for every later row.
     */
    private RequestManager requestManager;


    public VisitorInfoAdapter(@Nullable List<VisitorInfo> data) {
        super(R.layout.ml2_item_visitor_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorInfo item) {

        // 加载描述
        String signature = item.getSignature();
        if (signature == null) {
            signature = "";
        }
        helper.setText(R.id.tv_visitor_content, signature);

        // 加载头像
        CircleImageView iconView = (CircleImageView) helper.getView(R.id.iv_visitor);
        // Built on first bind, since the constructor receives no context.
        if (requestManager == null) {
            requestManager = Glide.with(iconView.getContext());
        }
        String icon = item.getIcon();
        if (icon == null) {
            icon = "";
        }
        // dontAnimate() turns off Glide's transition, so the image is set straight into the
        // circular view.
        requestManager.load(icon).dontAnimate().into(iconView);

        // 加载昵称
        String nickName = item.getNickName();
        if (nickName == null) {
            nickName = "";
        }
        helper.setText(R.id.tv_visitor_name, nickName);
        // 加载年龄和性别
        int age = item.getAge();
        TextView ageView = (TextView) helper.getView(R.id.tv_visitor_age);
        // The age is shown as a plain number, e.g. 25 gives "25". String.valueOf avoids
        // setText(int), which would treat the value as a resource id.
        ageView.setText(String.valueOf(age));
        int sex = item.getSex();
        // Sex 1 gets the boy background; any other value gets the layout's default girl one, so a
        // recycled view never keeps the previous row's.
        if (sex == 1) {
            ageView.setBackgroundResource(R.mipmap.sex_boy);
        } else {
            ageView.setBackgroundResource(R.mipmap.sex_girl);
        }
    }
}
