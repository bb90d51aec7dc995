/*
 * Shows a three-column grid of FindHotBean items that loads more pages as it scrolls, plus a
 * horizontal recommend strip, both supplied by one FindHotListPresenter. The presenter creates
 * both adapters and reports back through TopicContract.TopicPresenter callbacks. Those callbacks
 * switch the empty layout, the grid's loading footer and the pull-to-refresh spinner. Taps in
 * either list cast the item to VFindHotBean and open MUserInfoActivity with its user id and city.
 * Further callbacks route VIP and call checks to the presenter's checkLineStatus, to
 * VipCenterFragment, or to CallManager for audio or video calls.
 */
package com.gartatix.ml.ui.fragment.vt;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.manager.CallManager;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.vt.MUserInfoActivity;
import com.gartatix.ml.ui.fragment.VipCenterFragment;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.DensityUtil;
import com.gartatix.ml.util.decoration.GridSpacingItemDecoration;
import com.gartatix.ml.util.adapter.ClickableAdapter;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.more.HeaderFooterAdapter;
import com.gartatix.ml.util.adapter.more.LoadMoreScrollListener;
import com.gartatix.ml.util.adapter.more.LoadingFooter;
import com.gartatix.ml.util.adapter.more.LoadingFooterHelper;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.white.bean.VFindHotBean;
import com.gartatix.ml.white.contract.TopicContract;
import com.gartatix.ml.white.presenter.FindHotListPresenter;

public class VestFindCityFragment extends BaseMVPFragment implements TopicContract.TopicPresenter {
    Unbinder unbinder;
    @BindView(R.id.rv_findcity)
    RecyclerView rvFindcity;
    @BindView(R.id.rv_findcity2)
    RecyclerView rvFindcity2;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;

    /**
     * Created on the first getPresenter call. createPresenter returns the same object, so the base
     * class, both adapters and every listener share it.
     */
    private FindHotListPresenter presenter;

    /**
     * Holds the milliseconds of the last accepted load, set by initData and by each pull refresh
     * that passes the ten-minute check.
     */
    private long lastRefreshTime = 0L;
    private CommonAdapter<FindHotBean> adapter;
    private HeaderFooterAdapter wrapAdapter;


    /**
     * Built by createRecommendAdapter. A click on one of its items is resolved through
     * getRecommend rather than getItem.
     */
    private CommonAdapter<FindHotBean> cityAdapter;
    private HeaderFooterAdapter cityWrapAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.v_fragment_city, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initImmersionBar() {

    }

    protected FindHotListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new FindHotListPresenter(activity);
        }
        return presenter;
    }

    /**
     * Shows loading, stamps the time so a pull within ten minutes is ignored, then asks the
     * presenter for the first page.
     */
    @Override
    public void initData() {
        emptyLayout.showLoading();
        lastRefreshTime = System.currentTimeMillis();
        getPresenter().loadData(false);
    }

    @Override
    public void initViews() {
        rvFindcity.setLayoutManager(new GridLayoutManager(activity, 3));
        // The decoration's span count of 3 must match the GridLayoutManager above. The 9 dp gap is
        // converted to pixels with the activity.
        rvFindcity.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(9.0F, activity), false));
        adapter = getPresenter().createAdapter();
        wrapAdapter = new HeaderFooterAdapter(adapter);
        // The grid RecyclerView holds the wrapper, which is also where the footer helpers set
        // their state.
        rvFindcity.setAdapter(wrapAdapter);

        cityAdapter = getPresenter().createRecommendAdapter();
        // The recommend strip shows cityAdapter in a horizontal row.
        cityWrapAdapter = new HeaderFooterAdapter(cityAdapter);
        // A horizontal, non-reversed layout turns the strip into one row.
        rvFindcity2.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvFindcity2.setAdapter(cityWrapAdapter);



        // The load-more listener is attached only to the grid, so the recommend strip never asks
        // for more items.
        rvFindcity.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onScrolledToEnd(View recyclerView) {
                super.onScrolledToEnd(recyclerView);
                LoadingFooter.State state = LoadingFooterHelper.getState(rvFindcity);
                // loadMore runs only when the footer is Normal or unset, not Loading or TheEnd,
                // and no pull refresh is in progress, so one page is requested at a time.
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
                    // For example, a pull 15 minutes after the stamp gives 900000 ms, which
                    // exceeds 600000, so both lists reload and the stamp resets. A pull after 5
                    // minutes (300000 ms) goes to stopRefreshing.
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
                // The item at this position must be a VFindHotBean, or the cast throws
                // ClassCastException before the activity starts.
                VFindHotBean bean = ( VFindHotBean)getPresenter().getItem(position);
                MUserInfoActivity.start(bean.getUserId(), bean.getCity(), activity);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        cityAdapter.setOnItemClickListener(new ClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is looked up through getPresenter().getRecommend, and the result is cast
                // to VFindHotBean.
                VFindHotBean bean = ( VFindHotBean)getPresenter().getRecommend(position);
                MUserInfoActivity.start(bean.getUserId(), bean.getCity(), activity);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showError() {
        // The retry calls refresh directly, without the ten-minute check and without updating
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
        // Both inner adapters are notified; the wrappers pass it on.
        adapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded() {
        // Returning the footer to Normal is what lets the grid's scroll listener request the next
        // page.
        LoadingFooterHelper.setState(rvFindcity, LoadingFooter.State.Normal);
    }

    @Override
    public void showLoadingMore() {
        // While the footer is Loading, the scroll listener makes no further loadMore calls.
        LoadingFooterHelper.showState(activity,rvFindcity, 20, LoadingFooter.State.Loading, null);

    }

    @Override
    public void showNoMore() {
        // TheEnd blocks loadMore until onDataLoaded sets the footer back to Normal.
        LoadingFooterHelper.showState(activity,rvFindcity, 20, LoadingFooter.State.TheEnd, null);

    }

    @Override
    public void showRefreshing() {
        // The check avoids setting the spinner again when the pull gesture already started it.
        if (!srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
    }

    @Override
    public void onRequestFinished() {
        // The spinner is switched off only if it is running.
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }

    }

    @Override
    public void notifyItemsInserted(int start, int count) {
        // start and count are applied to the grid adapter only, while the recommend strip is
        // redrawn in full.
        adapter.notifyItemRangeInserted(start, count);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * When callBoolean is true, the presenter's checkLineStatus gets 1 for an online user and 2
     * otherwise. When it is false, VipCenterFragment is shown for that user through the child
     * fragment manager.
     */
    @Override
    public void onVipChecked(boolean callBoolean, boolean onLine, String userId) {
        if (callBoolean) {
            if (onLine) {
                getPresenter().checkLineStatus(userId, 1);
            } else {
                getPresenter().checkLineStatus(userId, 2);
            }

        } else {
            VipCenterFragment.showVipCenterForUser(getChildFragmentManager(), userId);
        }
    }

    /**
     * Sets CallManager to audio first. When StringUtils.isEmpty reports userId empty, it calls
     * requestCall with no target user; otherwise it calls that user directly.
     */
    @Override
    public void onVoiceCallChecked(String userId) {
        if (StringUtils.isEmpty(userId)) {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(true);
            callManager.requestCall(getChildFragmentManager());
        } else {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(true);
            callManager.callUser(userId, getChildFragmentManager());
        }

    }

    /**
     * Works the same way as the voice path but sets audio to false, so the resulting call or
     * request is for video.
     */
    @Override
    public void onVideoCallChecked(String userId) {
        if (StringUtils.isEmpty(userId)) {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(false);
            callManager.requestCall(getChildFragmentManager());
        } else {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(false);
            callManager.callUser(userId, getChildFragmentManager());
        }

    }


    /**
     * The binding nulls all four bound view fields here, and they stay null until onCreateView
     * binds again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
