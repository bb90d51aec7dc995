/*
 * Pairs comment actions, namely adapter creation, sending one comment and a loading flag, with
 * callbacks for the send outcome, comments ready, empty result, errors and load completion.
 */
package com.gartatix.ml.white.contract;

import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.white.bean.HutiCommentBean;

public interface HuatiCommentContract {
    interface HuatiCommentView {

        CommonAdapter<HutiCommentBean> createAdapter();

        void sendComment(HutiCommentBean bean);

        void setLoading(boolean loading);

    }

    interface HuatiCommentPresenter {
        /**
         * Hands back the same bean that was sent, so the receiver knows which comment the outcome
         * concerns.
         */
        void onSendResult(boolean done, HutiCommentBean bean);

        void onCommentsReady();

        void onEmpty();

        void showError(String msg);

        void onLoadFinished();

    }


}
