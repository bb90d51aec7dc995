/*
 * Callbacks for viewing another user's private photos: error and loading states, whole-list,
 * single-item or ranged refreshes, a dialog when coins run short, footer states, the refresh
 * indicator and toasts.
 */
package com.gartatix.ml.contract;

/**
 * Another user's private photos as UserPrivatePicPresenter sees them.
 */
public interface PrivatePicContract {

    interface ContractView {

        void showErrorView();

        void showLoading();

        void hideLoading();

        void refreshList();

        void refreshItem(int position);

        void insertItems(int count, int size);

        void showInsufficientCoinDialog();

        void setFooterNormal();

        void showFooterLoading();

        void showFooterTheEnd();

        void showRefreshing();

        void hideRefreshing();

        void showToast(String message);
    }
}
