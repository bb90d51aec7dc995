/*
 * Shows a two-column grid of DynamicSpecific cards backed by a lazily created
 * HotDynamicCardPresenter, which supplies both the adapter and the items. initData starts the
 * first load with the loading layout visible; scrolling to the end requests the next page unless
 * the footer is busy or finished or a pull-refresh is running, and pull-to-refresh is throttled by
 * lastRefreshTime. The contract callbacks below switch the empty layout, footer state and refresh
 * spinner and forward list changes to the adapter. Tapping a card opens DongTaiInfoActivity with
 * its dynamic and user ids.
 */
package com.gartatix.ml.ui.fragment.vt;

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
import com.gartatix.ml.white.presenter.HotDynamicCardPresenter;

public class VestHotItemFragment2 extends BaseMVPFragment implements DynamicDetailContract.DynamicDetailPresenter {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_recom)
    RecyclerView rvRecom;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;
    Unbinder unbinder;
    /**
     * Created once by ensurePresenter and shared by the base class, the adapter setup and the
     * click handler.
     */
    private HotDynamicCardPresenter presenter;
    private CommonAdapter<DynamicSpecific> adapter;
    private HeaderFooterAdapter footerAdapter;
    /**
     * Wall-clock milliseconds of the last issued load; 0 until initData sets it.
     */
    private long lastRefreshTime = 0;

    @Override
    protected BasePresenter createPresenter() {
        return ensurePresenter();
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is discarded; this fragment's own layout is inflated and bound instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.v_fragment_recommand, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Creates the presenter on first use.
     */
    protected HotDynamicCardPresenter ensurePresenter() {
        // Lazy creation lets createPresenter, initData and initViews call this in any order and
        // still get one shared instance.
        if (null == presenter) presenter = new HotDynamicCardPresenter(activity, 1);
        return presenter;
    }

    @Override
    public void initData() {
        // Stamps the time so a pull-to-refresh within the next ten minutes is answered without a
        // request.
        emptyLayout.showLoading();
        lastRefreshTime = System.currentTimeMillis();
        ensurePresenter().loadData(false);
    }

    @Override
    public void initViews() {
        rvRecom.setLayoutManager(new GridLayoutManager(activity, 2));
        // Two spans with 9dp spacing converted to pixels for the current display.
        rvRecom.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(9, activity), false));
        adapter = ensurePresenter().createAdapter();
        // The presenter's adapter is wrapped so a footer row can show the loading or end state;
        // click listeners and notifications go to the inner adapter.
        footerAdapter = new HeaderFooterAdapter(adapter);
        rvRecom.setAdapter(footerAdapter);
        rvRecom.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadNextPage(View currentView) {
                super.onLoadNextPage(currentView);
                LoadingFooter.State state = LoadingFooterHelper.getFooterState(rvRecom);
                // Skips the request while a page is loading, after the end was reached, or during
                // a pull refresh, so load-more requests do not overlap.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd || srl.isRefreshing())
                    return;
                ensurePresenter().loadMore();
            }
        });
        //头部刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 1 * 60 * 10 * 1000 = 600000 ms, ten minutes. A pull five minutes after the last
                // load takes the else branch, which just stops the spinner; one at eleven minutes
                // refreshes and restamps. The stamp only moves when a refresh is issued.
                if (System.currentTimeMillis() - lastRefreshTime > 1 * 60 * 10 * 1000) {
                    ensurePresenter().refresh();
                    lastRefreshTime = System.currentTimeMillis();
                }else{
                    // Stops the spinner that the pull gesture started, since no request will end
                    // it.
                    onRequestFinished();
                }
            }
        });
        adapter.setOnItemClickListener(new ClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked adapter position is mapped to the presenter's item, whose ids open
                // the detail screen.
                DynamicSpecific dynamicSpecific = ensurePresenter().getItem(position);
                DongTaiInfoActivity.start(getActivity(),dynamicSpecific.getDynamicId(),dynamicSpecific.getUserId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Not consumed, so long presses fall through.
                return false;
            }
        });
    }

    @Override
    public void showError() {
        // The retry tap shows loading and calls refresh directly, bypassing the ten-minute
        // throttle without updating lastRefreshTime.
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

    @Override
    public void onListCleared() {
        // A full rebind, as old positions are no longer valid after the list was emptied.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {
        // Back to Normal so the scroll listener may request another page.
        LoadingFooterHelper.setFooterState(rvRecom, LoadingFooter.State.Normal);
    }

    @Override
    public void showLoadingMore() {
        // The Loading state makes the scroll listener skip further requests until it changes.
        LoadingFooterHelper.setFooterViewState(activity, rvRecom, 20, LoadingFooter.State.Loading, null);
    }

    @Override
    public void showNoMore() {
        // TheEnd makes the scroll listener stop issuing load-more requests.
        LoadingFooterHelper.setFooterViewState(activity, rvRecom, 20, LoadingFooter.State.TheEnd, null);
    }

    @Override
    public void showRefreshing() {
        // Only starts the spinner if it is not already showing.
        if (!srl.isRefreshing()) srl.setRefreshing(true);
    }

    @Override
    public void onRequestFinished() {
        // Stops the spinner whether it was started by the user's pull or by showRefreshing.
        if (srl.isRefreshing()) srl.setRefreshing(false);
    }

    @Override
    public void notifyItemsInserted(int positionStart, int itemCount) {
        // Inserted rows are reported to the inner adapter, with positions taken from the data
        // list.
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemChanged(int position, int type) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; callbacks must not touch them after this.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
