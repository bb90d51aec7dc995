/*
 * Shows a paged wallet history list backed by PurseHistoryPresenter, which owns the list adapter
 * and does the loading while this activity drives the views. initData shows the loading layout and
 * asks for the first page. Scrolling to the end asks for more, and pull-to-refresh reloads. The
 * presenter calls back through the contract methods below to switch the empty layout, the footer
 * state and the refresh spinner. Both the base class and this activity use one presenter instance,
 * reached through getPresenter.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.contract.PurseHistoryContract;
import com.gartatix.ml.presenter.PurseHistoryPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.ui.adapter.PurseHistoryAdapter;
import com.gartatix.ml.util.adapter.more.HeaderFooterAdapter;
import com.gartatix.ml.util.adapter.more.LoadingFooter;
import com.gartatix.ml.util.adapter.more.LoadingFooterHelper;
import com.gartatix.ml.util.adapter.more.LoadMoreScrollListener;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class PurseHistoryActivity extends MVPBaseActivity implements PurseHistoryContract.View {
    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
    @BindView(com.gartatix.ml.R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Created lazily by getPresenter on first use and never reassigned afterwards.
     */
    private PurseHistoryPresenter presenter;
    /**
     * Inner adapter owned by the presenter; notifyDataChanged notifies it directly rather than the
     * wrapper.
     */
    private PurseHistoryAdapter historyList;
    /**
     * Wraps historyList so LoadingFooterHelper can attach a footer row; this is the adapter the
     * RecyclerView actually holds.
     */
    private HeaderFooterAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PurseHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to getPresenter so the base class receives the same instance this activity
        // later calls, not a second presenter.
        return getPresenter();
    }

    protected PurseHistoryPresenter getPresenter() {
        if (presenter == null) presenter = new PurseHistoryPresenter(this);
        return presenter;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        TopBarBuilder.reset().titleBar(R.id.topbar).apply();
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.activity_purse_history;
    }

    @Override
    public void initData() {
        emptyLayout.showLoading();
        // Requests the first page; later loads go through refresh and loadMore.
        getPresenter().loadData(false);
    }

    @Override
    public void initView() {
        layoutTopbarTvTitle.setText("钱包明细");
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        // The presenter's adapter is fetched here, after the presenter exists and before it is
        // wrapped for the RecyclerView.
        historyList = getPresenter().getAdapter();
        adapter = new HeaderFooterAdapter(historyList);
        rvHistory.setAdapter(adapter);
        rvHistory.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                LoadingFooter.State state = LoadingFooterHelper.getFooterViewState(rvHistory);
                // Skips the request while a page is already loading or the end footer is showing,
                // so a fast scroll cannot fire duplicate or pointless loads.
                if (state != LoadingFooter.State.Loading && state != LoadingFooter.State.TheEnd) {
                    // A pull-to-refresh in progress also blocks paging, so refresh and load-more
                    // never run at the same time.
                    if (srl.isRefreshing()) return;
                    else {
                        getPresenter().loadMore();
                    }
                }
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().refresh();
            }
        });
    }

    @Override
    public void showError() {
        // The retry action switches back to the loading layout and reloads from the first page
        // through refresh.
        emptyLayout.showError("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                getPresenter().refresh();
            }
        });
    }

    @Override
    public void showLoading() {
        emptyLayout.showEmpty();
    }

    @Override
    public void hideLoading() {
        emptyLayout.showContent();
    }

    @Override
    public void notifyDataChanged() {
        historyList.notifyDataSetChanged();
    }

    @Override
    public void showNormalFooter() {
        LoadingFooterHelper.setFooterViewState(rvHistory, LoadingFooter.State.Normal);
    }

    @Override
    public void showLoadingFooter() {
        LoadingFooterHelper.setFooterViewState(this, rvHistory, 10, LoadingFooter.State.Loading, null);
    }

    @Override
    public void showTheEndFooter() {
        LoadingFooterHelper.setFooterViewState(this, rvHistory, 10, LoadingFooter.State.TheEnd, null);
    }

    @Override
    public void showRefreshing() {
        // Changes the spinner only when its current state differs, here and in hideRefreshing.
        if (!srl.isRefreshing()) srl.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        if (srl.isRefreshing()) srl.setRefreshing(false);
    }

    @OnClick(R.id.layout_topbar_iv_left)
    public void onViewClicked(View view) {
        // Only the back arrow is wired to this handler, so the switch has a single case and closes
        // the screen.
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
                finish();
                break;
        }
    }
}
