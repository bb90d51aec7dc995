/*
 * Renders one wallet history record per row: a title derived from the record type, a signed and
 * coloured amount, and the creation time. The type field drives both the title wording and the
 * sign and unit of the amount.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.gartatix.ml.R;
import com.gartatix.ml.bean.PurseHistoryBean;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.List;

public class PurseHistoryAdapter extends CommonAdapter<PurseHistoryBean> {

    public PurseHistoryAdapter(Context context, int layoutId, List<PurseHistoryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PurseHistoryBean item, int position) {
        //消费类型
        String typeContent = "";
        // recordType chooses the title. For record types 1, 4, 5, 8, 13 and 14, a type of 2 picks
        // the buying wording and any other value picks the earning wording. Any recordType outside
        // 1–14 falls to the default label.
        switch (item.getRecordType()) {
            case 1:
                if (item.getType() == 2) {// 买入
                    typeContent = "购买私照";
                } else {//卖出
                    typeContent = "私照赚取";
                }
                break;
            case 2:
                typeContent = "语音聊天";
                break;
            case 3:
                typeContent = "视频聊天";
                break;
            case 4:
                if (item.getType() == 2) {// 买入
                    typeContent = "送礼物";
                } else {//卖出
                    typeContent = "收礼物";
                }
                break;
            case 5:
                if (item.getType() == 2) {// 买入
                    typeContent = "送红包";
                } else {//卖出
                    typeContent = "收红包";
                }
                break;
            case 6:
                typeContent = "幸运红包";
                break;
            case 7:
                typeContent = "金币充值";
                break;
            case 8:
                if (item.getType() == 2) {// 买入
                    typeContent = "购买蜜照";
                } else {//卖出
                    typeContent = "蜜照赚取";
                }
                break;
            case 9:
                typeContent = "幸运转盘消费金币";
                break;
            case 10:
                typeContent = "幸运轮盘赚取金币";
                break;
            case 11:
                typeContent = "购买qq";
                break;
            case 12:
                typeContent = "购买微信";
                break;
            case 13:
                if (item.getType() == 2) {// 买入
                    typeContent = "偷听消费";
                } else {//卖出
                    typeContent = "偷听赚取";
                }
                break;
            case 14:
                if (item.getType() == 2) {// 买入
                    typeContent = "悄悄话消费";
                } else {//卖出
                    typeContent = "悄悄话赚取";
                }
                break;
            default:
                typeContent = "其他消费";
                break;
        }
        holder.setText(R.id.tv_title, typeContent);

        // Type 1 shows "+bill" with the diamond unit and type 2 shows "-bill" with the gold-coin
        // unit in the red colour. Any other type shows "+bill" in gold coins, so type 2 with bill
        // 30 reads "-30金币".
        if (item.getType() == 1) {
            holder.setTextColor(R.id.tv_money, Color.parseColor("#11C15F"));
            holder.setText(R.id.tv_money, "+" + item.getBill() + "钻石");
        } else if (item.getType() == 2) {
            holder.setTextColor(R.id.tv_money, Color.parseColor("#FF6A6C"));
            holder.setText(R.id.tv_money, "-" + item.getBill() + "金币");
        } else {
            holder.setTextColor(R.id.tv_money, Color.parseColor("#11C15F"));
            holder.setText(R.id.tv_money, "+" + item.getBill() + "金币");
        }
        // The creation time is displayed exactly as the record supplies it, with no formatting.
        holder.setText(com.gartatix.ml.ui.R.id.tv_time, item.getCreateTime());
    }

}
