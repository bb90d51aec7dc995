/*
 * Callbacks a hot-list screen implements: banners, the error, empty and content states, whole-list
 * or ranged insert notices, a three-state load-more footer, and the refresh indicator.
 */
package com.gartatix.ml.contract;

import com.gartatix.ml.bean.FindBannerBean;

import java.util.List;

/**
 * The hot list as HotPresenter sees it.
 */
public interface FindHotContract {

    interface HotView {

        void showBanners(List<FindBannerBean> banners);

        void showError();

        void showEmpty();

        void showContent();

        void notifyDataChanged();

        void notifyItemsInserted(int positionStart, int itemCount);

        void showFooterNormal();

        void showFooterLoading();

        void showFooterEnd();

        void startRefresh();

        void stopRefresh();
    }
}
