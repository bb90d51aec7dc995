/*
 * Shows one checkbox per Label and keeps each Label's checked flag in step with taps on its box.
 * getCheckedLabelIds then walks the list and joins the ids of the checked labels into a
 * comma-terminated string.
 */
package com.gartatix.ml.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.Label;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<Label, BaseViewHolder> {
    public LabelAdapter(@Nullable List<Label> data) {
        super(R.layout.item_commentimpression, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Label item) {
        final int position = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.cb_lable);
        checkBox.setText(item.getLabelName());
        checkBox.setChecked(item.isCheked());

        // A tap writes the box's new checked state into the Label at the bind-time position, then
        // rebinds that row so the checkbox is redrawn from the model.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox1 = (CheckBox) v;
                final boolean chcked = checkBox1.isChecked();
                getData().get(position).setCheked(chcked);
                notifyItemChanged(position);
            }
        });
    }


    /**
     * Each checked id is followed by a comma: with labels 3 and 7 checked the result is "3,7,". No
     * checked labels gives an empty string, and a null data list gives null.
     */
    public String getCheckedLabelIds(){
        List<Label> labelList = getData();
        if (labelList == null){
            return null;
        }else {
            StringBuilder stringBuilder = new StringBuilder(100);
            for (int i = 0; i < labelList.size(); i++) {
                Label label = labelList.get(i);
                if (label.isCheked()){
                    stringBuilder.append(label.getLabelId()).append(",");
                }
            }
            return stringBuilder.toString();
        }
    }

}
