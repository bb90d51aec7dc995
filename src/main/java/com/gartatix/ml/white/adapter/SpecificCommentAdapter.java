/*
 * Lists the replies under one comment, identified by the id given at construction. Both refresh()
 * and loadMore() fetch that comment's replies, pass the list to setData, and then hand the full
 * parsed comment to the subclass through onSpecificLoaded. Each row shows the replier's avatar,
 * nickname, time and text.
 */
package com.gartatix.ml.white.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.white.bean.CommentSpecific;

import java.util.List;

public abstract class SpecificCommentAdapter extends BaseCommentAdapter<CommentSpecific.ReplyInfoBean, BaseViewHolder> {

    /**
     * The only input to the fetch, which passes no page or size along with it.
     */
    private String commentId;

    public SpecificCommentAdapter(String commentId, @Nullable List<CommentSpecific.ReplyInfoBean> data) {
        super(R.layout.v_adapter_specific_comment, data);
        this.commentId = commentId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentSpecific.ReplyInfoBean item) {

        // 加载头像
        CircleImageView iconView = (CircleImageView) helper.getView(R.id.iv_user_icon);
        ImageLoader.getInstance().loadImage(item.getReplyFromUserIcon(), iconView);

        // 加载昵称
        helper.setText(R.id.tv_user_name, item.getReplyFromUserNickName());
        // 加载时间
        helper.setText(R.id.tv_time, item.getShowTime());
        // 加载评论内容
        helper.setText(R.id.tv_comment_conent, item.getReplyContent());
    }


    private void bindAvatar(boolean isLike, CircleImageView iconView, final int position) {
        if (isLike) {
            iconView.setBorderColor(ContextCompat.getColor(iconView.getContext(), R.color.orange));
            iconView.setBorderWidth(4);
        } else {
            iconView.setBorderWidth(0);
        }
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyClick(String.valueOf(position));
            }
        });
    }

    @Override
    public void loadMore() {
        loadReplies();
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        loadReplies();
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {

    }

    private void loadReplies() {
        ApiClient.fetchByTopic(commentId, new ApiCallback2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {

                CommentSpecific specific = JsonUtils.parseObject(json, CommentSpecific.class);

                // 绑定数据
                List<CommentSpecific.ReplyInfoBean> replyInfo = specific.getReplyInfo();
                // A null reply list leaves the rows as they were, but onSpecificLoaded and
                // hideLoading still run.
                if (replyInfo != null) {
                    setData(replyInfo);
                }

                onSpecificLoaded(specific);
                hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure it only hides loading; the rows stay as they were and
                // onSpecificLoaded is not called.
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public abstract void onSpecificLoaded(CommentSpecific comment);

    public abstract void onReplyClick(String userId);
}
