/*
 * Holds only the nested callback a user's video grid implements: load-failed and empty states,
 * refresh and load-more control, VideoBean lists set or appended, removal at a position, toasts
 * and closing a loading dialog.
 */
package com.gartatix.ml.contract;

import com.gartatix.ml.bean.VideoBean;

import java.util.List;

/**
 * A user's video grid as VideoPresenter sees it.
 */
public interface VideoView {

    interface VideoViewCallback {

        void showLoadFailed();

        void showEmpty();

        void showRefreshing();

        void hideRefreshing();

        void setLoadMoreEnabled(boolean enable);

        void loadMoreComplete();

        void loadMoreEnd();

        void setVideos(List<VideoBean> videos);

        void appendVideos(List<VideoBean> videos);

        void removeVideo(int position);

        void showToast(String message);

        void dismissLoadingDialog();
    }
}
