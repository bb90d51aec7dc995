/*
 * Callbacks for the own private photo library: empty-state switches, whole-list, single removal or
 * insertion and ranged insertion notices, a loading indicator with a message, and toasts.
 */
package com.gartatix.ml.contract;

/**
 * The own private photo library as PrivatePicPresenter sees it.
 */
public interface PrivatePicContract2 {

    interface PrivatePicView {

        void showEmpty();

        void onDataEmpty();

        void hideEmpty();

        void onDataChanged();

        void onItemRemoved(int index);

        void onItemInserted(int index);

        void onItemRangeInserted(int index, int size);

        void showLoading(String message);

        void hideLoading();

        void showToast(String message);
    }
}
