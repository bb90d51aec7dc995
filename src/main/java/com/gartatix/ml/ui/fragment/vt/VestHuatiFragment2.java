/*
 * Shows a paged, single-column list of topics with pull-to-refresh, footer-driven load-more and a
 * loading/empty/error overlay. One lazily built HuatiPresenter supplies the adapter and the items,
 * and the fragment asks it to load the first page, refresh or fetch the next page. The contract
 * callbacks below switch the overlay, the footer state and the refresh spinner. Refresh and
 * load-more are gated on shared state: lastRefreshTime, the footer state and whether the spinner
 * is running. Tapping a topic replaces its like count with one cached in shared preferences before
 * its detail screen opens.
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

import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.vt.DongTaiHuatiActivity;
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
import com.gartatix.ml.white.bean.HuatiBean;
import com.gartatix.ml.white.contract.FindHotContract;
import com.gartatix.ml.white.presenter.HuatiPresenter;

public class VestHuatiFragment2 extends BaseMVPFragment implements FindHotContract.FindHotPresenter{
    @BindView(R.id.rv_recom)
    RecyclerView rvRecom;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;
    Unbinder unbinder;

    private CommonAdapter<FindHotBean> dataAdapter;
    private HeaderFooterAdapter loadMoreAdapter;

    private HuatiPresenter huatiPresenter;

    /**
     * Time of the last load in epoch milliseconds; it stays 0 until loadFirstPage runs, so a
     * pull-to-refresh before any load always reloads.
     */
    private long lastRefreshTime = 0;

    @Override
    protected BasePresenter createPresenter() {
        return getHuatiPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.vest_fragment_recommand, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Built on first use, so createPresenter and every later call reach the same presenter and the
     * same adapter.
     */
    protected HuatiPresenter getHuatiPresenter() {
        if (huatiPresenter == null) {
            huatiPresenter = new HuatiPresenter(activity,4);
        }
        return huatiPresenter;
    }

    @Override
    public void loadFirstPage() {
        emptyLayout.showLoading();
        // Stamping the time here means that a pull-to-refresh within ten minutes of the first load
        // only stops the spinner.
        lastRefreshTime = System.currentTimeMillis();
        getHuatiPresenter().loadTopics(false);

    }

    @Override
    public void initView() {
        rvRecom.setLayoutManager(new GridLayoutManager(activity,1));
        rvRecom.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtil.dp2px(9.0F, activity), false));
        // The presenter's adapter is wrapped in HeaderFooterAdapter so that the list can carry the
        // footer whose state LoadingFooterHelper reads and sets below.
        dataAdapter = getHuatiPresenter().createAdapter();
        loadMoreAdapter = new HeaderFooterAdapter(dataAdapter);
        rvRecom.setAdapter(loadMoreAdapter);
        rvRecom.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                LoadingFooter.State state = LoadingFooterHelper.getFooterState(rvRecom);
                // Skips the request while a page is loading, after the end has been reached, or
                // during a refresh, so that scrolling does not start a request alongside a running
                // one or past the last page.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd || srl.isRefreshing()){
                } else {
                    getHuatiPresenter().loadMore();
                }
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload only if the last refresh is more than ten minutes old
                if (System.currentTimeMillis() - lastRefreshTime > 10 * 60 * 1000){
                    getHuatiPresenter().refresh();
                    // Example: with the last refresh at 0:00, a pull at 0:05 gives 300000 ms, not
                    // above 600000, so only the spinner stops; a pull at 0:11 reloads and restamps
                    // the time.
                    lastRefreshTime = System.currentTimeMillis();
                }else {
                    onRequestFinished();
                }
            }
        });
        dataAdapter.setOnItemClickListener(new ClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Items are read back as HuatiBean, whose love field holds the like count as text;
                // a null or empty value counts as 0, and a non-numeric one makes parseInt throw.
                HuatiBean bean = (HuatiBean) getHuatiPresenter().getItem(position);
                //手动刷新点赞状态
                String love = bean.getLove();
                int likeCount = 0;
                if (love != null && love.length() >0){
                    likeCount = Integer.parseInt(bean.getLove());
                }
                // A cached count for this id replaces the server value; for example, id 42 with
                // "3" from the server and 5 cached becomes "5", and the string concatenation keeps
                // the field as text.
                bean.setLove(getCachedLove(bean.getId(), likeCount)+"");
                DongTaiHuatiActivity.start(activity, bean);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initImmersionBar() {
    }

    @Override
    public void showError() {
        // The retry button reloads through refresh without updating lastRefreshTime.
        emptyLayout.showError("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                getHuatiPresenter().refresh();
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
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {
        LoadingFooterHelper.setFooterState(rvRecom, LoadingFooter.State.Normal);
    }

    @Override
    public void showLoadingMore() {
        LoadingFooterHelper.setFooterViewState(activity, rvRecom, 20, LoadingFooter.State.Loading, null);
    }

    @Override
    public void showNoMore() {
        LoadingFooterHelper.setFooterViewState(activity, rvRecom, 20, LoadingFooter.State.TheEnd, null);
    }

    @Override
    public void showRefreshing() {
        if (!srl.isRefreshing())
        srl.setRefreshing(true);
    }

    /**
     * Both guards avoid calling setRefreshing when the spinner is already in the wanted state;
     * this method is also the early exit of the throttled pull-to-refresh.
     */
    @Override
    public void onRequestFinished() {
        if (srl.isRefreshing())
            srl.setRefreshing(false);
    }

    @Override
    public void notifyItemsInserted(int startPosition, int insertedCount) {
        dataAdapter.notifyItemRangeInserted(startPosition, insertedCount);
    }

    @Override
    public void onItemChanged(int position, int value) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the next onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * Returns the like count stored under "id" plus the id in the "miban_cache" preferences, or
     * loveCount when nothing is stored for that id.
     */
    public int getCachedLove(int publicId, int loveCount){
        SharedPreferences sp = getContext().getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        return sp.getInt("id" + publicId, loveCount);
    }
}
