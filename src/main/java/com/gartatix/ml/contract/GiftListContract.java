/*
 * Gift backpack screen callbacks on top of IBaseView: error and content states, a data-changed
 * notice, a three-state footer and the refresh indicator.
 */
package com.gartatix.ml.contract;

import com.gartatix.ml.base.IBaseView;

/**
 * The gift backpack as GiftListPresenter sees it.
 */
public interface GiftListContract {

    interface GiftListView extends IBaseView {

        void showError();

        void showContent();

        void notifyDataChanged();

        void showFooterNormal();

        void showFooterLoading();

        void showFooterEnd();

        void showRefreshing();

        void hideRefreshing();
    }
}
