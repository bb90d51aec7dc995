package com.gartatix.ml.contract;

import com.gartatix.ml.base.IBaseView;

/**
 * The coin top-up screen as BuyGoldPresenter sees it.
 */
public interface PayContract {

    interface PayView extends IBaseView {

        void showEmptyError();

        void hideEmptyView();

        void refreshAdapter();

        void exitPage();

        void setGoldCount(int num);
    }
}
