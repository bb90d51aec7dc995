/*
 * Loads the wealth ranking page by page into a list shared with the adapter, which numbers rows by
 * position. refresh restarts at page 1 and replaces the list. loadMore appends the next page
 * unless the last page was short. The view gets a full redraw for page 1 and an inserted range for
 * later pages. A failed later page rolls page back, and a failed refresh keeps the old rows,
 * showing the error view only when there are none.
 */
package com.gartatix.ml.presenter;

import android.app.Activity;
import android.content.Context;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.HaoBean;
import com.gartatix.ml.contract.HaoContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The wealthy users: the wealth ranking (userSort of type 2, all days), 18 a page.
 */
public class HaoPresenter extends BasePresenter<HaoContract.Callback> {

    /**
     * Passed to getVidoeList as the ranking type and the day range, together with the page and the
     * page size.
     */
    private static final int WEALTH = 2;
    private static final int ALL_DAYS = 0;
    private static final int PAGE_SIZE = 18;

    private final Context context;
    private final List<HaoBean> users = new ArrayList<>();
    private CommonAdapter<HaoBean> adapter;
    private int page = 1;
    private boolean isLastPage;

    public HaoPresenter(Activity activity) {
        context = activity;
    }

    public void loadData(final boolean isRefresh) {
        // Captured so the callbacks use the page that was actually requested.
        final int requested = page;
        ApiClient.getVidoeList(WEALTH, ALL_DAYS, requested, PAGE_SIZE, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<HaoBean> list = JsonUtils.parseList(response, HaoBean.class);
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    // Cleared only when page 1 succeeds, so rows stay on screen during a refresh
                    // and after a failed one.
                    users.clear();
                }
                // start is the size before adding, so the inserted range is exact. Example: 18
                // rows and a page of 7 give notifyItemsInserted(18, 7), and isLastPage becomes
                // true since 7 < 18.
                int start = users.size();
                users.addAll(list);
                isLastPage = list.size() < PAGE_SIZE;
                // Judged on the whole list, so an empty later page still leaves the content view
                // showing.
                if (users.isEmpty()) {
                    getView().showEmptyView();
                } else {
                    getView().showContentView();
                }
                if (requested == 1) {
                    getView().notifyDataChanged();
                } else {
                    getView().notifyItemsInserted(start, list.size());
                    if (isLastPage) {
                        getView().showFooterEnd();
                    } else {
                        getView().resetFooter();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    // A failed refresh over existing rows shows nothing new and keeps them.
                    if (users.isEmpty()) {
                        getView().showErrorView();
                    }
                } else {
                    // Undoes loadMore's increment so the next loadMore retries this page.
                    page--;
                    getView().resetFooter();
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
        // At the known end, the footer is set and no request is sent.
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

    public CommonAdapter<HaoBean> getAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<HaoBean>(context, R.layout.item_rank, users) {
                @Override
                protected void convert(ViewHolder holder, HaoBean item, int position) {
                    // The rank is position + 1, so it follows the order the server returned.
                    holder.setText(R.id.tv_rank, String.valueOf(position + 1));
                    holder.setImageUrl(R.id.civ_header, item.getIcon());
                    holder.setText(R.id.tv_name, item.getNickName());
                    holder.setText(R.id.tv_value, String.valueOf(item.getSum()));
                }
            };
        }
        return adapter;
    }

    /**
     * Indexes the same list the adapter shows; a position outside it throws
     * IndexOutOfBoundsException.
     */
    public HaoBean getItem(int position) {
        return users.get(position);
    }
}
