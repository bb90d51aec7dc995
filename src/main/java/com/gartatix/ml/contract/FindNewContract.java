/*
 * Callbacks a new-users list screen implements: error and empty states, the refresh indicator,
 * load-more control, and pages of FindHotBean handed over through showData and appendData.
 */
package com.gartatix.ml.contract;

import com.gartatix.ml.bean.FindHotBean;

import java.util.List;

/**
 * The new-users list as NewPresenter sees it.
 */
public interface FindNewContract {

    interface NewView {

        void showError();

        void showEmpty();

        void startRefresh();

        void stopRefresh();

        void setLoadMoreEnabled(boolean enabled);

        void loadMoreComplete();

        void loadMoreEnd();

        void showData(List<FindHotBean> list);

        void appendData(List<FindHotBean> list);
    }
}
