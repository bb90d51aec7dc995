package com.gartatix.ml.contract;

/**
 * A paged list in two halves. ListPresenter is what the list screen asks for: load (under the
 * name its presenter uses), load more, refresh. ListView is what the presenter tells the screen.
 * Where presenters use two names for one thing, the second is a default that calls the first.
 */
public interface ListContract {

    interface ListPresenter {

        default void loadData(boolean isRefresh) {
        }

        default void loadDynamics(boolean isRefresh) {
        }

        default void loadTopics(boolean isRefresh) {
        }

        void loadMore();

        void refresh();
    }

    interface ListView {

        void showError();

        void showEmpty();

        void showContent();

        void notifyItemsInserted(int positionStart, int itemCount);

        void onDataLoaded();

        void onListCleared();

        void onRequestFinished();

        void showLoadingMore();

        void showNoMore();

        void showToast(String msg);

        default void showRefreshing() {
        }

        default void resetList() {
            onListCleared();
        }

        default void stopRefreshing() {
            onRequestFinished();
        }

        default void showLoadMore() {
            showLoadingMore();
        }

        default void showMessage(String msg) {
            showToast(msg);
        }

        default void showLoadError() {
            showError();
        }

        default void showError(String msg) {
            showToast(msg);
        }
    }
}
