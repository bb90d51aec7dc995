/*
 * Lists community comments page by page, 20 per request, and shows each comment's latest reply and
 * reply count when there is one. refresh() resets to page 1 and loadMore() asks for the next page;
 * both fetch with the adapter's type. A successful page goes to setData when it is page 1 and to
 * addData otherwise, and then the page advances. Subclasses supply onTotalLoaded, which receives
 * each response's total, and onCommentClick.
 */
package com.gartatix.ml.white.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.white.bean.CommunityComment;

import java.util.List;

public abstract class CommunityCommentAdapter extends BaseCommentAdapter<CommunityComment.ListBean, BaseViewHolder> {
    // 每页的数据量
    private final int pageSize = 20;
    // 当前的请求页
    private int requestPage = 1;

    /**
     * Passed unchanged to every page request.
     */
    private int type;

    public CommunityCommentAdapter(int type, @Nullable List<CommunityComment.ListBean> data) {
        super(R.layout.adaptet_community_comment, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityComment.ListBean item) {

        // 加载头像
        CircleImageView iconView = (CircleImageView) helper.getView(R.id.iv_user_icon);
        ImageLoader.getInstance().loadImage(item.getFromUserIcon(), iconView);

        // 加载昵称
        helper.setText(R.id.tv_user_name, item.getFromUserNickName());
        // 加载时间
        helper.setText(R.id.tv_show_time, item.getShowTime());
        // 加载评论
        helper.setText(R.id.tv_comment_cotent, item.getComment());
        // 加载评论回复
        CommunityComment.ListBean.ReplyInfoBean replyInfo = item.getReplyInfo();
        View replyContainer = helper.getView(R.id.ll_more_comment);
        // The reply block shows only when replyInfo exists and has non-empty content. Otherwise it
        // is set to GONE, because rows are recycled and may still show a previous item's reply.
        if (replyInfo != null && (!TextUtils.isEmpty(replyInfo.getReplyContent()))) {
            // 不为空，显示评论
            replyContainer.setVisibility(View.VISIBLE);

            // 加载回复人昵称
            helper.setText(R.id.tv_commnet_user, replyInfo.getReplyFromUserNickName());

            // 加载回复评论内容
            helper.setText(R.id.tv_comment_content2, replyInfo.getReplyContent());

            // 加载评论回复数量
            TextView replyCountView = (TextView) helper.getView(R.id.tv_commnet_count);
            replyCountView.setText(formatReplyCount(replyInfo.getSize()));

        } else {
            // 隐藏评论
            replyContainer.setVisibility(View.GONE);
        }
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
                onCommentClick(String.valueOf(position));
            }
        });
    }

    /**
     * Builds the count label, e.g. a size of 3 gives "共3条回复".
     */
    private CharSequence formatReplyCount(int size) {
        StringBuilder builder = new StringBuilder(50);
        builder.append("共").append(size).append("条回复");

        return builder;
    }

    @Override
    public void loadMore() {
        loadComments();
    }

    @Override
    public void refresh() {
        // The counter is reset before the fetch, so the success handler takes the page-1 branch
        // and calls setData instead of addData.
        requestPage = 1;
        loadComments();
    }

    public void loadComments() {
        // Captures the page this request asks for. A response whose page no longer matches
        // requestPage is dropped, e.g. a page-3 response arriving after refresh() has reset the
        // counter to 1.
        final int page = requestPage;
        ApiClient.fetchOrdered(type, requestPage, pageSize, new ApiCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                if (page != requestPage) {
                    return;
                }

                CommunityComment specific = JsonUtils.parseObject(json, CommunityComment.class);

                // 绑定数据
                onTotalLoaded(specific.getTotal());
                List<CommunityComment.ListBean> list = specific.getList();
                // An empty or missing list leaves requestPage unchanged, so the next loadMore asks
                // for the same page again.
                if (list == null || list.size() == 0) {
                    // 数据为空或者,直接提示没有更多数据
                    showMessage("没有更多数据了");
                } else {
                    // 本次是否为第一页
                    if (requestPage == 1) {
                        setData(list);
                    } else {
                        addData(list);
                    }

                    // requestPage累加
                    ++requestPage;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the server's message when there is one, otherwise a generic one; the page
                // does not advance.
                showMessage(TextUtils.isEmpty(msg) ? "加载失败" : msg);
            }

            @Override
            public void onComplete() {
                onLoadFinished();
            }
        });
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {

    }

    public abstract void onCommentClick(String userId);

    public abstract void onTotalLoaded(int total);
}
