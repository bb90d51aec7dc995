/*
 * Holds one topic's comments in a list handed to the adapter it creates, and sends new comments to
 * the server. setTopicBean appends the topic's comments and, one second later on the main thread,
 * tells the view they are ready; if the topic has none, it reports empty at once. sendComment
 * posts the comment's fields, and a response containing "success" puts the comment at the front of
 * the list before the view is notified.
 */
package com.gartatix.ml.white.presenter;

import android.app.Activity;
import android.os.Handler;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.adapter.base.ViewHolder;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.white.bean.HuatiBean;
import com.gartatix.ml.white.bean.HutiCommentBean;
import com.gartatix.ml.white.contract.HuatiCommentContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HuatiCommentPresenterImpl extends BasePresenter<HuatiCommentContract.HuatiCommentPresenter> implements
        HuatiCommentContract.HuatiCommentView {

    /**
     * Passed to the adapter in createAdapter; setTopicBean and a successful send both modify it.
     */
    ArrayList<HutiCommentBean> commentList = new ArrayList<>();
    WeakReference<Activity> activityRef;
    Handler mainHandler;

    public HuatiCommentPresenterImpl(Activity context) {
        activityRef = new WeakReference<>(context);
        // Bound to the activity's main looper, so the delayed notice runs on the UI thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setTopicBean(HuatiBean bean) {
        ArrayList<HutiCommentBean> newComment = bean.getTopicComment();
        // The view is read once, now, so the delayed notice goes to the view attached at this
        // moment, even if it detaches within the second.
        final HuatiCommentContract.HuatiCommentPresenter presenter = getView();
        if (newComment != null) {
            // Appends rather than replaces: calling this twice with the same topic duplicates its
            // comments.
            commentList.addAll(newComment);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != presenter) {
                        presenter.onCommentsReady();
                    }
                }
            }, 1000);
        } else {
            // A null comment list reports empty immediately, while an empty non-null list takes
            // the delayed ready path instead.
            if (null != presenter) {
                presenter.onEmpty();
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public CommonAdapter<HutiCommentBean> createAdapter() {
        // activityRef must still hold the activity when the adapter is created.
        return new CommonAdapter<HutiCommentBean>(activityRef.get(), R.layout.vest_huati_comment_item,
                commentList) {
            @Override
            protected void convert(ViewHolder holder, HutiCommentBean item, int position) {
                holder.setText(R.id.tv_name, item.getCommentNickName());
                holder.setText(R.id.tv_desc, item.getCommentContent());
                holder.setImage(R.id.civ_header, item.getCommentIcon());
                holder.setText(R.id.iv_state_tv, item.getCommentCreateDate());
            }
        };

    }

    @Override
    public void sendComment(final HutiCommentBean comment) {
        // Every field is taken from the bean, including its id and creation date, so the caller
        // fills these in before sending.
        ApiClient.postComment(
                comment.getCommentId(),
                comment.getCommentIcon(),
                comment.getCommentNickName(),
                comment.getCommentContent(),
                comment.getCommentCreateDate(),
                comment.getTopicId(), new ApiCallback2() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        final HuatiCommentContract.HuatiCommentPresenter presenter = getView();

                        // Success means the raw response contains "success" anywhere; any other
                        // body, including null, reports failure.
                        if (null != result && result.contains("success")) {
                            if (null != presenter) {
                                // Added only while a view is attached, at index 0 so the newest
                                // comment comes first; with no view, the sent comment is not added
                                // to the list.
                                commentList.add(0, comment);
                                presenter.onSendResult(true, comment);
                            }
                        } else {
                            if (null != presenter) {
                                presenter.onSendResult(false, comment);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        final HuatiCommentContract.HuatiCommentPresenter presenter = getView();

                        if (null != presenter) {
                            presenter.onSendResult(false, comment);
                        }
                    }
                });
    }
}
