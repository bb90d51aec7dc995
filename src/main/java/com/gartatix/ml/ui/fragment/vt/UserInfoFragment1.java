/*
 * Shows one user's list of DynamicSpecific items, chosen by the "userId" argument, in a
 * pull-to-refresh list that loads more pages as it scrolls. A lazily created
 * FriendDynamicPresenter is handed to the base class as its presenter and also builds the item
 * adapter. The fragment wraps that adapter in a HeaderFooterAdapter and answers the presenter's
 * DynamicPresenterContract callbacks by switching the empty layout, the footer state and the
 * refresh spinner. initData must pass the user id to setKeyword before loadData. The footer moves
 * between Loading, Normal and TheEnd, and the scroll listener reads that state to decide whether
 * to ask for the next page.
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
import com.gartatix.ml.white.presenter.FriendDynamicPresenter;

public class UserInfoFragment1 extends BaseMVPFragment implements DynamicViewContract.DynamicPresenterContract {
    /**
     * This is created on the first getPresenter call and reused after that, so createPresenter and
     * every listener share one instance.
     */
    private FriendDynamicPresenter presenter;

    @BindView(R.id.rv_recom)
    RecyclerView rvRecom;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    Unbinder unbinder;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;

    /**
     * Holds the time in milliseconds of the last accepted load. It is set in initData and again
     * after each pull refresh that passes the ten-minute check.
     */
    private long lastRefreshTime = 0L;
    private CommonAdapter<DynamicSpecific> adapter;
    private HeaderFooterAdapter wrapAdapter;
    private String userId;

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
     * Builds the presenter with whatever activity holds at the first call. Later calls return the
     * same object.
     */
    protected FriendDynamicPresenter getPresenter() {
        if (presenter == null) {
            presenter = new FriendDynamicPresenter(activity);
        }
        return presenter;
    }

    @Override
    public void initData() {
        // Loading is shown before the request so the list area stays covered until showContent,
        // showEmpty or showError replaces it.
        emptyLayout.showLoading();
        Bundle bundle = getArguments();

        // The fragment must be created with arguments. getArguments() returns null when none were
        // set, and this call would then throw. A missing "userId" key yields null, which is passed
        // to setKeyword as it is.
        userId = bundle.getString("userId");

        getPresenter().setKeyword(userId);
        // Setting the time here means a pull within ten minutes of the first load is turned away
        // by the refresh listener.
        lastRefreshTime = System.currentTimeMillis();
        getPresenter().loadData(false);
    }

    @Override
    public void initViews() {
        // A grid with a span count of 1 lays the items out as a single vertical column.
        rvRecom.setLayoutManager(new GridLayoutManager(activity, 1));
        adapter = getPresenter().createAdapter();
        // The RecyclerView holds the wrapper, while the item notifications below go to the inner
        // adapter the presenter created.
        wrapAdapter = new HeaderFooterAdapter(adapter);
        rvRecom.setAdapter(wrapAdapter);

        rvRecom.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onScrolledToEnd(View recyclerView) {
                super.onScrolledToEnd(recyclerView);
                LoadingFooter.State state = LoadingFooterHelper.getState(rvRecom);
                // loadMore is skipped while a page is in flight (Loading), after the last page
                // (TheEnd) or during a pull refresh, so reaching the end twice cannot start a
                // second request. Only Normal, which onDataLoaded sets, lets the call through.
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
                    // For example, a pull 12 minutes after the last stamp gives 720000 ms, which
                    // is above 600000, so refresh runs and the stamp moves to now. A pull after 4
                    // minutes (240000 ms) goes to stopRefreshing instead.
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
                // The clicked position is passed to the presenter's getItem.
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
        // The retry shows loading again and calls refresh directly. It skips the ten-minute check
        // and leaves lastRefreshTime unchanged.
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
        // A full notify is used because a cleared list has no item range to report.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {
        // Setting the footer back to Normal is what lets the scroll listener call loadMore again.
        LoadingFooterHelper.setState(rvRecom, LoadingFooter.State.Normal);
    }

    @Override
    public void showLoadingMore() {
        // The Loading footer blocks further loadMore calls from the scroll listener until
        // onDataLoaded resets it.
        LoadingFooterHelper.showFooterState(activity, rvRecom, 20, LoadingFooter.State.Loading, null);

    }

    @Override
    public void showNoMore() {
        // TheEnd stays in place until onDataLoaded sets Normal, so scrolling to the end stops
        // asking for pages.
        LoadingFooterHelper.showFooterState(activity, rvRecom, 20, LoadingFooter.State.TheEnd, null);

    }

    @Override
    public void showRefreshing() {
        // The check makes the call do nothing when a pull gesture has already started the spinner.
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
        // The insert is reported on the same inner adapter that initViews obtained from the
        // presenter.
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
        // The binding nulls the bound view fields here, and they stay null until onCreateView
        // binds them again.
        unbinder.unbind();
    }

    /**
     * Reads an int from a private SharedPreferences file under the key "id" followed by the
     * number, so id 7 reads key "id7". defaultId is returned when that key is absent.
     */
    public int getCachedId(int id, int defaultId) {
        SharedPreferences cache = getContext().getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        return cache.getInt("id" + id, defaultId);
    }
}
