/*
 * Shows a user's gift backpack in a two-column grid with pull-to-refresh, load-on-scroll, and a
 * layout that switches between progress, error and content states. GiftListPresenter owns the data
 * and the UserGiftAdapter. The activity hands it the launch intent, wraps its adapter so a loading
 * footer can be shown, and forwards refresh, scroll and retry events to it. The presenter drives
 * the display back through the GiftListView methods. It is created lazily and shared by
 * createPresenter and every call site.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.contract.GiftListContract;
import com.gartatix.ml.presenter.GiftListPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.ui.adapter.UserGiftAdapter;
import com.gartatix.ml.util.DensityUtil;
import com.gartatix.ml.util.adapter.more.HeaderFooterAdapter;
import com.gartatix.ml.util.adapter.more.LoadMoreScrollListener;
import com.gartatix.ml.util.adapter.more.LoadingFooter;
import com.gartatix.ml.util.adapter.more.LoadingFooterHelper;
import com.gartatix.ml.util.decoration.GridSpacingItemDecoration;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class GiftListActivity extends MVPBaseActivity implements GiftListContract.GiftListView {


    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
    @BindView(com.gartatix.ml.R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;

    /**
     * A single instance, created on first access through getGiftPresenter.
     */
    private GiftListPresenter presenter;

    private HeaderFooterAdapter loadMoreAdapter;

    private UserGiftAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return getGiftPresenter();
    }

    @Override
    protected void setupTopBar() {
        super.setupTopBar();
        TopBarBuilder.transparentStatusBar()
                .titleBar(R.id.topbar)
                .init();
    }

    /**
     * Puts userId and nickname as string extras; initViews hands the whole intent to the
     * presenter.
     */
    public static void start(Activity context, String userId, String nickName) {
        Intent intent = new Intent(context, GiftListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected GiftListPresenter getGiftPresenter() {
        if (presenter == null) {
            presenter = new GiftListPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.activity_giftlist;
    }

    @Override
    public void initData() {
        // Shows the progress state, then asks the presenter for the first data, passing false as
        // given.
        emptyLayout.showProgress();
        getGiftPresenter().loadData(false);
    }

    @Override
    public void initViews() {
        // The intent goes to the presenter before the adapter is taken from it or any load starts.
        getGiftPresenter().readIntent(getIntent());

        layoutTopbarTvTitle.setText("礼物背包");

        //recycler
        rvHistory.setLayoutManager(new GridLayoutManager(this, 2));
        // The 5 dp gap is converted to pixels for the current screen density.
        rvHistory.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(5.0F, this), false));

        // create adapter
        adapter = getGiftPresenter().getAdapter();

        // create header and footer adapter and use it
        loadMoreAdapter = new HeaderFooterAdapter(adapter);
        // The RecyclerView gets the wrapper rather than the inner adapter, which is what lets
        // LoadingFooterHelper show a footer on rvHistory.
        rvHistory.setAdapter(loadMoreAdapter);

        rvHistory.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onScrolled(View recyclerView) {
                super.onScrolled(recyclerView);

                // process loading more
                final LoadingFooter.State state = LoadingFooterHelper.getFooterState(rvHistory);
                // Scrolling is ignored while the footer is already loading, once the end has been
                // reached, or during a pull-to-refresh. This keeps scrolling from stacking
                // load-more requests or mixing them with a refresh.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd || srl.isRefreshing())
                    return;

                getGiftPresenter().loadMore();

            }
        });


        //下拉刷新布局
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh gesture goes straight to the presenter.
                getGiftPresenter().refresh();
            }
        });
    }

    @Override
    public void showError() {
        // The retry action puts the layout back into progress before asking the presenter to
        // refresh.
        emptyLayout.showError("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showProgress();
                getGiftPresenter().refresh();
            }
        });
    }

    @Override
    public void showContent() {
        emptyLayout.showContent();
    }

    @Override
    public void showLoading() {
        emptyLayout.showLoading();
    }

    @Override
    public void notifyDataChanged() {
        // Notifies the inner adapter that the presenter filled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFooterNormal() {
        LoadingFooterHelper.setState(rvHistory, LoadingFooter.State.Normal);
    }

    @Override
    public void showFooterLoading() {
        LoadingFooterHelper.showFooter(this, rvHistory, 10, LoadingFooter.State.Loading, null);
    }

    @Override
    public void showFooterEnd() {
        LoadingFooterHelper.showFooter(this, rvHistory, 10, LoadingFooter.State.TheEnd, null);
    }

    @Override
    public void showRefreshing() {
        // The check skips the call when the spinner is already in the requested state;
        // hideRefreshing does the same.
        if (!srl.isRefreshing())
            srl.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        if (srl.isRefreshing())
            srl.setRefreshing(false);
    }

    @OnClick(R.id.layout_topbar_iv_left)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
                finish();
                break;
        }
    }
}
