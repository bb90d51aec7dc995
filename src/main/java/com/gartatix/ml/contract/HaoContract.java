/*
 * Wealth-list screen callbacks: error, content and empty views, whole-list or ranged insert
 * notices, three footer states, and the refresh indicator.
 */
package com.gartatix.ml.contract;

/**
 * The wealth list as HaoPresenter sees it.
 */
public interface HaoContract {

    interface Callback {

        void showErrorView();

        void showContentView();

        void showEmptyView();

        void notifyDataChanged();

        void notifyItemsInserted(int positionStart, int itemCount);

        void resetFooter();

        void showFooterLoading();

        void showFooterEnd();

        void showRefreshing();

        void hideRefreshing();
    }
}
