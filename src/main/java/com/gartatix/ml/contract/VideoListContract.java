/*
 * Callbacks for the full-screen video feed: list and ranged-insert notices, hiding the follow icon
 * or updating the like state at a position, the coin-check answer, footer, loading and refresh
 * indicators, empty, content and error views, and toasts.
 */
package com.gartatix.ml.contract;

/**
 * The full-screen video feed as VideoListPresenter sees it.
 */
public interface VideoListContract {

    interface View {

        void notifyListChanged();

        void notifyItemsInserted(int start, int size);

        void hideConcernIcon(int position);

        void updateLikeState(int pos, boolean isChecked);

        void onCoinCheckResult(boolean hasCoin);

        void showFooterNormal();

        void showFooterLoading();

        void hideLoading();

        void showRefreshing();

        void hideRefreshing();

        void showEmptyView();

        void showContentView();

        void showErrorView();

        void showToast(String message);
    }
}
