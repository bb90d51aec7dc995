package com.gartatix.ml.contract;

import com.gartatix.ml.base.IBaseView;

/**
 * The VIP centre as VipCenterPresenter sees it.
 */
public interface VipCenterContract {

    interface View extends IBaseView {

        void showEmpty();

        void showError();

        void showContent();

        void refreshAdapters();

        void onRequestFinished();
    }
}
