/*
 * Shows a paged two-column feed whose list, adapter and requests belong to one
 * DynamicFeedPresenter. createPresenter and ensurePresenter return the same lazily built instance,
 * so the presenter attached in onCreate is also the one used everywhere below. initViews builds
 * the grid, wraps the presenter's adapter so a loading footer can be shown, and wires load-more on
 * scroll, a throttled pull refresh and item taps. initData starts the first load. The presenter
 * then reports back through the contract methods at the end, which drive the empty layout, the
 * footer state and the refresh spinner.
 */
package com.gartatix.ml.ui.fragment.vt;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.vt.DongTaiInfoActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.DensityUtil;
import com.gartatix.ml.util.adapter.ClickableAdapter;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.more.HeaderFooterAdapter;
import com.gartatix.ml.util.adapter.more.LoadMoreScrollListener;
import com.gartatix.ml.util.adapter.more.LoadingFooter;
import com.gartatix.ml.util.adapter.more.LoadingFooterHelper;
import com.gartatix.ml.util.decoration.GridSpacingItemDecoration;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.white.bean.DynamicSpecific;
import com.gartatix.ml.white.contract.DynamicDetailContract;
import com.gartatix.ml.white.presenter.DynamicFeedPresenter;

/**
 * Second page of the Hot tab: VestHotItemFragment2's two-column card grid, driven by
 * DynamicFeedPresenter.
 */
public class VestHotItemFragment3 extends BaseMVPFragment implements DynamicDetailContract.DynamicDetailPresenter {

    /**
     * Found in onCreateView; initViews and initData assume they are set, so both must run after
     * the view exists.
     */
    SwipeRefreshLayout srl;
    RecyclerView rvRecom;
    LoadingEmptyLayout emptyLayout;
    private DynamicFeedPresenter presenter;
    /**
     * The adapter comes from the presenter, which owns the backing list, so the notify calls below
     * only signal changes the presenter has already made.
     */
    private CommonAdapter<DynamicSpecific> adapter;
    /**
     * Time of the last full load, for the same 10-minute pull throttle as the first page.
     */
    private long lastRefreshTime = 0;

    @Override
    protected BasePresenter createPresenter() {
        // Returning the shared instance means the view attached here receives callbacks from the
        // same presenter that initViews and initData call.
        return ensurePresenter();
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_fragment_recommand, container, false);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.srl);
        rvRecom = (RecyclerView) view.findViewById(R.id.rv_recom);
        emptyLayout = (LoadingEmptyLayout) view.findViewById(R.id.emptyLayout);
        return view;
    }

    /**
     * Built on first use with the host activity, so whichever of createPresenter or the later
     * callers runs first creates it and the others reuse it.
     */
    protected DynamicFeedPresenter ensurePresenter() {
        if (null == presenter) presenter = new DynamicFeedPresenter(activity, 2);
        return presenter;
    }

    @Override
    public void initData() {
        // Stamping the time at the first load means a pull within ten minutes of opening the page
        // is answered by just stopping the spinner.
        emptyLayout.showLoading();
        lastRefreshTime = System.currentTimeMillis();
        ensurePresenter().loadDynamics(false);
    }

    @Override
    public void initViews() {
        // The layout manager and the spacing decoration both use two columns; the gap is 9dp
        // converted to pixels for this screen.
        rvRecom.setLayoutManager(new GridLayoutManager(activity, 2));
        rvRecom.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(9, activity), false));
        adapter = ensurePresenter().createAdapter();
        // Wrapping lets LoadingFooterHelper attach and switch the footer, while adapter stays the
        // object that the notify calls and the click listener use.
        rvRecom.setAdapter(new HeaderFooterAdapter(adapter));
        rvRecom.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadNextPage(View currentView) {
                super.onLoadNextPage(currentView);
                // A next page is skipped while a load is in flight (Loading), after the last page
                // (TheEnd), or during a pull refresh, so the two requests never overlap.
                LoadingFooter.State state = LoadingFooterHelper.getFooterState(rvRecom);
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd || srl.isRefreshing())
                    return;
                ensurePresenter().loadMore();
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The window is 10 * 60 * 1000 = 600000 ms. A pull 5 minutes after the last load
                // gives 300000, which is not above the limit, so only the spinner stops. A pull
                // after 11 minutes gives 660000, which triggers a refresh and restamps the time.
                if (System.currentTimeMillis() - lastRefreshTime > 10 * 60 * 1000) {
                    ensurePresenter().refresh();
                    lastRefreshTime = System.currentTimeMillis();
                } else {
                    onRequestFinished();
                }
            }
        });
        adapter.setOnItemClickListener(new ClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is resolved through the presenter because its list is what backs
                // the adapter.
                DynamicSpecific dynamicSpecific = ensurePresenter().getItem(position);
                DongTaiInfoActivity.start(getActivity(), dynamicSpecific.getDynamicId(), dynamicSpecific.getUserId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showError() {
        // The retry on the error view refreshes without touching lastRefreshTime, so a retry does
        // not restart the pull throttle window.
        emptyLayout.showError("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                ensurePresenter().refresh();
            }
        });
    }

    @Override
    public void showContent() {
        emptyLayout.showContent();
    }

    @Override
    public void showEmpty() {
        emptyLayout.showEmpty();
    }

    /**
     * A full notify is used after the presenter empties its list, for example before a refresh
     * fills it again.
     */
    @Override
    public void onListCleared() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {
        // Setting the footer back to Normal is what lets the scroll listener's guard allow the
        // next loadMore.
        LoadingFooterHelper.setFooterState(rvRecom, LoadingFooter.State.Normal);
    }

    @Override
    public void showLoadingMore() {
        LoadingFooterHelper.setFooterViewState(activity, rvRecom, 20, LoadingFooter.State.Loading, null);
    }

    @Override
    public void showNoMore() {
        // Once TheEnd is set, the scroll listener stops asking for pages until the footer state
        // changes again.
        LoadingFooterHelper.setFooterViewState(activity, rvRecom, 20, LoadingFooter.State.TheEnd, null);
    }

    @Override
    public void showRefreshing() {
        // The spinner is only turned on when it is off; onRequestFinished likewise only turns it
        // off when it is on.
        if (!srl.isRefreshing()) srl.setRefreshing(true);
    }

    @Override
    public void onRequestFinished() {
        if (srl.isRefreshing()) srl.setRefreshing(false);
    }

    @Override
    public void notifyItemsInserted(int positionStart, int itemCount) {
        // A range insert adds an appended page without redrawing the items already shown.
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Item changes are not reflected on this page.
     */
    @Override
    public void onItemChanged(int position, int type) {
    }
}
