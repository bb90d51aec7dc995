/*
 * Shows one user's list of DynamicSpecific items, chosen by the "userId" argument, in a
 * pull-to-refresh list that loads more pages as it scrolls. It inflates the same layout as
 * UserInfoFragment1 but is driven by a lazily created FriendDynamicListPresenter, which also
 * builds the item adapter. The fragment wraps that adapter in a HeaderFooterAdapter and reacts to
 * the presenter's DynamicPresenterContract callbacks by switching the empty layout, the loading
 * footer and the refresh spinner. The footer state set by those callbacks decides whether the
 * scroll listener requests another page.
 */
package com.gartatix.ml.ui.fragment.vt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.adapter.ClickableAdapter;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.more.HeaderFooterAdapter;
import com.gartatix.ml.util.adapter.more.LoadMoreScrollListener;
import com.gartatix.ml.util.adapter.more.LoadingFooter;
import com.gartatix.ml.util.adapter.more.LoadingFooterHelper;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.white.bean.DynamicSpecific;
import com.gartatix.ml.white.contract.DynamicViewContract;
import com.gartatix.ml.white.presenter.FriendDynamicListPresenter;

public class UserInfoFragment2 extends BaseMVPFragment implements DynamicViewContract.DynamicPresenterContract {

    @BindView(R.id.rv_recom)
    RecyclerView rvRecom;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    Unbinder unbinder;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;

    private String userId;
    /**
     * This is created lazily by getPresenter, and createPresenter returns the same instance, so
     * the base class and the listeners work with one presenter.
     */
    private FriendDynamicListPresenter presenter;

    /**
     * Holds the milliseconds of the last accepted load, set in initData and after each pull
     * refresh that passes the ten-minute check.
     */
    private long lastRefreshTime = 0L;
    private CommonAdapter<DynamicSpecific> adapter;
    private HeaderFooterAdapter wrapAdapter;


    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.user_fragment_1, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initImmersionBar() {

    }

    /**
     * Constructs the presenter from the current activity on the first call and returns the cached
     * one afterwards.
     */
    protected FriendDynamicListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new FriendDynamicListPresenter(activity);
        }
        return presenter;
    }

    @Override
    public void initData() {
        // Loading covers the list until the presenter calls showContent, showEmpty or showError.
        emptyLayout.showLoading();
        Bundle bundle = getArguments();

        // Arguments must be present: with none, getArguments() is null and this line throws. A
        // missing key gives null, which reaches setKeyword unchanged.
        userId = bundle.getString("userId");
        getPresenter().setKeyword(userId);
        // Because the time is set here, a pull within ten minutes of opening only stops the
        // spinner.
        lastRefreshTime = System.currentTimeMillis();
        getPresenter().loadData(false);
    }

    @Override
    public void initViews() {
        // A one-span grid acts as a plain vertical list.
        rvRecom.setLayoutManager(new GridLayoutManager(activity, 1));
        adapter = getPresenter().createAdapter();
        wrapAdapter = new HeaderFooterAdapter(adapter);
        // Footer states are applied through rvRecom, which holds the wrapper, while change
        // notifications use the inner adapter.
        rvRecom.setAdapter(wrapAdapter);

        rvRecom.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onScrolledToEnd(View recyclerView) {
                super.onScrolledToEnd(recyclerView);
                LoadingFooter.State state = LoadingFooterHelper.getState(rvRecom);
                // A request is made only when the footer is neither Loading (a page in flight) nor
                // TheEnd (no further pages) and no pull refresh is running. This keeps repeated
                // end-of-list scrolls from stacking requests.
                if (state != LoadingFooter.State.Loading && state != LoadingFooter.State.TheEnd && !srl.isRefreshing()) {
                    getPresenter().loadMore();
                }
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload only if the last refresh was more than ten minutes ago
                if (System.currentTimeMillis() - lastRefreshTime > 10 * 60 * 1000) {
                    // For example, a pull 11 minutes after the stamp gives 660000 ms, which
                    // exceeds 600000, so the list refreshes and the stamp resets. A pull after 3
                    // minutes (180000 ms) goes to stopRefreshing.
                    getPresenter().refresh();
                    lastRefreshTime = System.currentTimeMillis();
                } else {
                    stopRefreshing();
                }
            }
        });

        adapter.setOnItemClickListener(new ClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked position is passed on to the presenter's getItem.
                getPresenter().getItem(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showError() {
        // The retry calls refresh without the ten-minute check and without updating
        // lastRefreshTime.
        emptyLayout.showError("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                getPresenter().refresh();
            }
        });
    }

    @Override
    public void showEmpty() {
        emptyLayout.showEmpty();
    }

    @Override
    public void showContent() {
        emptyLayout.showContent();
    }

    @Override
    public void onListCleared() {
        // A cleared list has no range to report, so the whole data set is marked changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {
        // Normal is the only footer state in which the scroll listener will call loadMore.
        LoadingFooterHelper.setState(rvRecom, LoadingFooter.State.Normal);
    }

    @Override
    public void showLoadingMore() {
        // Setting Loading here keeps the scroll listener from asking for another page until
        // onDataLoaded runs.
        LoadingFooterHelper.showFooterState(activity, rvRecom, 20, LoadingFooter.State.Loading, null);

    }

    @Override
    public void showNoMore() {
        // TheEnd holds until onDataLoaded resets it, so no more pages are requested meanwhile.
        LoadingFooterHelper.showFooterState(activity, rvRecom, 20, LoadingFooter.State.TheEnd, null);

    }

    @Override
    public void showRefreshing() {
        // The check leaves the spinner alone when the pull gesture already turned it on.
        if (!srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
    }

    @Override
    public void onRequestFinished() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }

    }

    @Override
    public void notifyItemsInserted(int start, int count) {
        // The range is reported on the presenter-created inner adapter.
        adapter.notifyItemRangeInserted(start, count);
    }




    @Override
    public void onResume() {
        super.onResume();

    }



    @Override
    public void onItemChanged(int position, int type) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding nulls rvRecom, srl and emptyLayout here. They stay null until the view is
        // created and bound again.
        unbinder.unbind();
    }

    /**
     * Looks up an int stored under "id" plus the number, for example "id3" for id 3, and returns
     * defaultId when no such key exists.
     */
    public int getCachedId(int id, int defaultId) {
        SharedPreferences cache = getContext().getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        return cache.getInt("id" + id, defaultId);
    }
}
