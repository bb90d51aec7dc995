package com.gartatix.ml.contract;

import com.gartatix.ml.base.IBaseView;

/**
 * The wallet history as PurseHistoryPresenter sees it. From IBaseView: showLoading shows the
 * empty state, hideLoading the rows.
 */
public interface PurseHistoryContract {

    interface View extends IBaseView {

        void showError();

        void notifyDataChanged();

        void showNormalFooter();

        void showLoadingFooter();

        void showTheEndFooter();

        void showRefreshing();

        void hideRefreshing();
    }
}
