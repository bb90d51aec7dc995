/*
 * Pages the gifts a user has received into a list shared with the adapter. readIntent sets the
 * user, refresh restarts at page 1, and loadMore moves to the next page unless the last page was
 * reached. Page 1 replaces the list and later pages append to it, then the view is told to redraw.
 * isLastPage is set from each page's size and stops further loadMore requests. readIntent must run
 * before loading, since userId is sent as it is.
 */
package com.gartatix.ml.presenter;

import android.app.Activity;
import android.content.Intent;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserGiftBean;
import com.gartatix.ml.contract.GiftListContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.adapter.UserGiftAdapter;
import com.gartatix.ml.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts a user has received (giftSpend/{userId}), 10 a page. The user comes with the intent
 * ("userId").
 */
public class GiftListPresenter extends BasePresenter<GiftListContract.GiftListView> {

    private static final int PAGE_SIZE = 10;

    private final Activity activity;
    private final List<UserGiftBean> gifts = new ArrayList<>();
    private UserGiftAdapter adapter;
    private String userId;
    private int page = 1;
    private boolean isLastPage;

    public GiftListPresenter(Activity activity) {
        this.activity = activity;
    }

    public void readIntent(Intent intent) {
        userId = intent.getStringExtra("userId");
    }

    public void loadData(boolean isRefresh) {
        // Captured so the callbacks agree with the page that was requested.
        final int requested = page;
        ApiClient.capitalFlow(userId, requested, PAGE_SIZE, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<UserGiftBean> list = JsonUtils.parseList(response, UserGiftBean.class);
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    // Cleared only once page 1 has arrived, so a failed refresh keeps the rows
                    // already shown.
                    gifts.clear();
                }
                gifts.addAll(list);
                // With 10 a page, a page of 10 keeps loadMore open and fewer marks the end; a full
                // final page costs one more, empty request.
                isLastPage = list.size() < PAGE_SIZE;
                getView().showContent();
                getView().notifyDataChanged();
                // Footer state changes only for later pages; a page 1 result leaves the footer as
                // it was.
                if (requested > 1) {
                    if (isLastPage) {
                        getView().showFooterEnd();
                    } else {
                        getView().showFooterNormal();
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
                    // Rolls back the increment from loadMore so the next loadMore asks for the
                    // same page.
                    page--;
                    getView().showFooterNormal();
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
        // At the known end, the footer is set without sending a request.
        if (isLastPage) {
            getView().showFooterEnd();
            return;
        }
        page++;
        getView().showFooterLoading();
        loadData(false);
    }

    public void refresh() {
        page = 1;
        loadData(true);
    }

    public UserGiftAdapter getAdapter() {
        if (adapter == null) {
            adapter = new UserGiftAdapter(activity, R.layout.item_user_gift, gifts);
        }
        return adapter;
    }
}
