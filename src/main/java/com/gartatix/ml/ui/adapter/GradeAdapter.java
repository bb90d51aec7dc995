/*
 * Binds each Grade to an item_charm_value row, showing its grade text and its sum, each replaced
 * by an empty string when null. The purple grade background and the white backgrounds are applied
 * on every bind, so every row looks the same whichever item the holder showed before.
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

public class GradeAdapter extends BaseQuickAdapter<Grade, BaseViewHolder> {
    public GradeAdapter(@Nullable List<Grade> data) {
        super(R.layout.item_charm_value, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Grade grade) {
        TextView tvGrade = helper.getView(R.id.tv_grade);
        TextView tvSum = helper.getView(R.id.tv_amount);
        FrameLayout tvGradeBackground = helper.getView(R.id.fl_grade);
        int white = ContextCompat.getColor(tvGrade.getContext(),com.gartatix.ml.ui.R.color.white);
        tvGrade.setBackgroundResource(R.drawable.shape_corner_solid_purple);
        tvSum.setBackgroundColor(white);
        tvGradeBackground.setBackgroundColor(white);
        String gradeStr = grade.getGrade();
        tvGrade.setText(gradeStr == null ? "" : gradeStr);
        String sum = grade.getSum();
        tvSum.setText(sum == null ? "" : sum);
    }
}
