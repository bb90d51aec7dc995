/*
 * Pages the current user's wallet records from getPoints, 10 at a time, into one list that the
 * lazily built adapter shares. refresh resets the page to 1 and loadMore advances it. Each request
 * remembers its own page number: page 1 replaces the list and later pages append to it. A page
 * shorter than PAGE_SIZE sets isLastPage, and loadMore then shows the end footer without
 * requesting.
 */
package com.gartatix.ml.presenter;

import android.app.Activity;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.PurseHistoryBean;
import com.gartatix.ml.contract.PurseHistoryContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.adapter.PurseHistoryAdapter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The own wallet records (billDetail), newest first, 10 a page.
 */
public class PurseHistoryPresenter extends BasePresenter<PurseHistoryContract.View> {

    /**
     * A reply with fewer records than this marks the last page.
     */
    private static final int PAGE_SIZE = 10;

    private final Activity activity;
    /**
     * The adapter is built over this same instance, which is cleared and refilled but never
     * replaced, so notifyDataChanged shows its contents.
     */
    private final List<PurseHistoryBean> records = new ArrayList<>();
    private PurseHistoryAdapter adapter;
    private int page = 1;
    private boolean isLastPage;

    public PurseHistoryPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadData(boolean isRefresh) {
        // Captured so the reply knows which page it answers; replace or append is decided from
        // this, not from isRefresh.
        final int requested = page;
        ApiClient.getPoints(UserManager.getUserInfo().getUserId(), requested, PAGE_SIZE, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<PurseHistoryBean> list = JsonUtils.parseList(response, PurseHistoryBean.class);
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    // Refreshing after three pages drops all 30 held records before page 1 is
                    // added.
                    records.clear();
                }
                records.addAll(list);
                // A page of 7 records sets this to true; a full page of 10 resets it to false.
                isLastPage = list.size() < PAGE_SIZE;
                if (records.isEmpty()) {
                    getView().showLoading();
                } else {
                    getView().hideLoading();
                }
                getView().notifyDataChanged();
                // Footers only change for later pages; page 1 relies on the refresh indicator.
                if (requested > 1) {
                    if (isLastPage) {
                        getView().showTheEndFooter();
                    } else {
                        getView().showNormalFooter();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    getView().showError();
                } else {
                    // Rolls back the advance made by loadMore: if page 3 fails, page becomes 2 and
                    // the next loadMore asks for 3 again.
                    page--;
                    getView().showNormalFooter();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideRefreshing();
                }
            }
        });
    }

    public void loadMore() {
        if (getView() == null) {
            return;
        }
        // Once the last page has arrived, no request is sent and page stays unchanged.
        if (isLastPage) {
            getView().showTheEndFooter();
            return;
        }
        page++;
        getView().showLoadingFooter();
        loadData(false);
    }

    public void refresh() {
        // isLastPage is left as it is until the page 1 reply recomputes it.
        page = 1;
        loadData(true);
    }

    public PurseHistoryAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PurseHistoryAdapter(activity, R.layout.item_purse_history, records);
        }
        return adapter;
    }
}
