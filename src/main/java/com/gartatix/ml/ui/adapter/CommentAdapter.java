/*
 * Binds each CommentBean through CommonAdapter's convert hook: the avatar is set from its icon
 * URL, the nickname and the comment text go into the row, and the layout id is whatever the
 * constructor's caller passes.
 */
package com.gartatix.ml.ui.adapter;

import android.content.Context;

import com.gartatix.ml.bean.CommentBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.List;

public class CommentAdapter extends CommonAdapter<CommentBean> {

    public CommentAdapter(Context context, int layoutId, List<CommentBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CommentBean o, int position) {
        holder.setImageUrl(R.id.civ_header, o.getIcon());
        holder.setText(R.id.tv_nickname, o.getNickname());//昵称
        holder.setText(com.gartatix.ml.R.id.tv_msg, o.getContent());//评论的内容
    }
}
