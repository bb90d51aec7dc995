/*
 * Callbacks a video-grid screen implements: error, empty and loading states, load-more control,
 * and lists of VideoListBean handed over through setData and addData.
 */
package com.gartatix.ml.contract;

import com.gartatix.ml.bean.VideoListBean;

import java.util.List;

/**
 * The video grid as FindVideoPresenter sees it.
 */
public interface FindVideoContract {

    interface Callback {

        void showError();

        void showEmpty();

        void showLoading();

        void hideLoading();

        void setLoadMoreEnabled(boolean enabled);

        void loadMoreComplete();

        void loadMoreEnd();

        void setData(List<VideoListBean> list);

        void addData(List<VideoListBean> list);
    }
}
