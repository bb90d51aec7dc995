/*
 * Shows a list of Grade entries in a fixed row layout. Each row has an orange grade label beside
 * an amount on a white background. Null grade or sum values are shown as empty text.
 */
package com.gartatix.ml.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.Grade;

import java.util.List;

public class GradeAdapter2 extends BaseQuickAdapter<Grade,BaseViewHolder> {

    public GradeAdapter2(@Nullable List<Grade> data) {
        // The layout is fixed here, so callers pass only the data list, which may be null.
        super(R.layout.item_hao_specific, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Grade item) {
        TextView tvGrade = helper.getView(R.id.tv_grade);
        TextView tvAmount = helper.getView(R.id.tv_amount);
        FrameLayout flGrade = helper.getView(R.id.fl_grade);

        // The colour is resolved through the ui module's R class, while the views and drawable
        // come from the app's R class.
        int color = ContextCompat.getColor(tvGrade.getContext(), com.gartatix.ml.ui.R.color.white);
        tvGrade.setBackgroundResource(R.drawable.shape_corner_solid_orange);
        tvAmount.setBackgroundColor(color);
        flGrade.setBackgroundColor(color);

        // Null values turn into "" so a row never shows missing text.
        tvGrade.setText(item.getGrade() == null ? "" : item.getGrade());
        tvAmount.setText(item.getSum() == null ? "" : item.getSum());
    }
}
