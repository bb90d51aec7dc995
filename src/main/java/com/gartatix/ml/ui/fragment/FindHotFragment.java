/*
 * Shows a refreshable list of entries with a banner header and page-by-page loading, acting as the
 * view side of a HotPresenter. The presenter is created lazily and supplies the item adapter. The
 * fragment wraps that adapter in a HeaderFooterAdapter so a banner header and a loading footer can
 * sit around the items. Presenter callbacks drive the state layout, the swipe spinner and the
 * footer state, while scroll, swipe and retry events call the presenter's loadMore and refresh.
 * Callbacks that touch the adapter or the list need initView to have run first.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartatix.ml.bean.FindBannerBean;
import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.contract.FindHotContract;
import com.gartatix.ml.presenter.HotPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.HelpCenterActivity;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.adapter.ClickableAdapter;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.more.HeaderFooterAdapter;
import com.gartatix.ml.util.adapter.more.HeaderFooterHelper;
import com.gartatix.ml.util.adapter.more.LoadMoreScrollListener;
import com.gartatix.ml.util.adapter.more.LoadingFooter;
import com.gartatix.ml.util.adapter.more.LoadingFooterHelper;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.view.banner.BannerItem;
import com.gartatix.ml.view.banner.BannerItemBuilder;
import com.gartatix.ml.view.banner.UserInfoBanner;

import java.util.ArrayList;
import java.util.List;

public class FindHotFragment extends BaseMVPFragment implements FindHotContract.HotView, BannerItem.BannerClickListener {


    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;
    /**
     * Set in onCreateView and released in onDestroyView, and the bound view fields are null
     * outside that span.
     */
    Unbinder unbinder;
    /**
     * Found inside the header view in initView, so it is null until then, which is why onResume
     * and onPause check it.
     */
    UserInfoBanner banner;
    private HotPresenter presenter;
    private CommonAdapter<FindHotBean> adapter;
    private HeaderFooterAdapter wrapAdapter;
    private View headerView;
    /**
     * Copy of the last non-empty banner list, indexed by onBannerClick and cleared and refilled
     * each time new banners arrive.
     */
    private List<FindBannerBean> banners = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Returns the same lazily created instance that getPresenter hands out everywhere else, so
        // the fragment only ever has one presenter.
        return getPresenter();
    }

    @Override
    protected void lazyLoad() {

    }

    @BindView(com.gartatix.ml.R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;


    public static FindHotFragment newInstance(int type) {
        FindHotFragment fragment = new FindHotFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passes the bundle from newInstance to the presenter, creating the presenter here on
        // first use.
        getPresenter().initArguments(getArguments());
        View view = inflater.inflate(com.gartatix.ml.R.layout.fragment_find_hot, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected HotPresenter getPresenter() {
        if (presenter == null) {
            presenter = new HotPresenter(getActivity());
        }
        return presenter;
    }


    @Override
    public void loadData() {
        // The state layout shows loading while the first page and the banners are fetched, and the
        // presenter's result callbacks later switch it to content, empty or error.
        emptyLayout.showLoading();
        getPresenter().loadList();
        getPresenter().loadBanners(false);
    }

    @Override
    public void initView() {
        rvHot.setNestedScrollingEnabled(false);
        rvHot.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = getPresenter().getAdapter();
        // The presenter owns the item adapter, and the wrapper adds header and footer rows around
        // it, which is why click positions are corrected further down.
        wrapAdapter = new HeaderFooterAdapter(adapter);
        rvHot.setAdapter(wrapAdapter);
        // Inflated with rvHot only for layout params and not attached; HeaderFooterHelper adds it
        // to the list as a header row.
        headerView = LayoutInflater.from(mContext).inflate(com.gartatix.ml.R.layout.layout_header_find, rvHot, false);
        banner = (UserInfoBanner) headerView.findViewById(com.gartatix.ml.R.id.banner_hot);
        banner.setSrl(srl);
        // The header is added here and again in showBanners, which removes it first so it never
        // appears twice.
        HeaderFooterHelper.addHeaderView(rvHot, headerView);
        rvHot.addOnScrollListener(new LoadMoreScrollListener() {

            @Override
            public void onLoadNextPage(View container) {
                super.onLoadNextPage(container);
                LogUtil.log("onLoadNextPage");

                // skip while a page is loading, everything is loaded, or a refresh is running
                LoadingFooter.State state = LoadingFooterHelper.getFooterState(rvHot);
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                if (srl.isRefreshing()) {
                    return;
                }


                // Reached only when the footer is neither Loading nor TheEnd and no refresh is
                // running, and the presenter reports back through showFooterLoading, showFooterEnd
                // or showFooterNormal.
                getPresenter().loadMore();
            }


        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().refresh();
            }
        });
        adapter.setOnItemClickListener(new ClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // positions are shifted by one while the banner header is shown
                MyInfoActivity.start(getPresenter().getItem(wrapAdapter.getHeaderCount() != 0 ? position - 1 : position).getUserId(), mActivity);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showBanners(List<FindBannerBean> banners) {
        LogUtil.log((banners == null ? 0 : banners.size()) + "");
        if (banners != null && banners.size() > 0) {
            LogUtil.log("有header");
            // Removing before adding keeps a single header, even though initView already added it
            // and this method may run on every refresh.
            HeaderFooterHelper.removeHeaderView(rvHot);
            HeaderFooterHelper.addHeaderView(rvHot, headerView);
            // The banners are copied into this fragment's own list so banner click indices are
            // checked against what the banner actually shows.
            this.banners.clear();
            this.banners.addAll(banners);
            List<BannerItem> list = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                BannerItemBuilder bannerItemBuilder = new BannerItemBuilder(mContext);
                // Each item records its position i, and onBannerClick uses that position to look
                // up the URL in this.banners.
                bannerItemBuilder.setImageUrl(banners.get(i).getPic())
                        .setPlaceholder(com.gartatix.ml.R.mipmap.defualt_banner)
                        .setErrorImage(com.gartatix.ml.R.mipmap.defualt_banner)
                        .setScaleType(BannerItem.BannerScaleType.CenterCrop).setOnBannerClickListener(this).setIndex(i);
                list.add(bannerItemBuilder);

            }
            banner.setItems(list);

        } else {
            // A null or empty list drops the header, so item click positions are used without the
            // one-row shift from then on.
            HeaderFooterHelper.removeHeaderView(rvHot);
        }

    }

    @Override
    public void onBannerClick(BannerItem item) {
        // The bounds check ignores indices outside the current list, for example index 2 after the
        // list has shrunk to two entries.
        if (item.getIndex() >= 0 && item.getIndex() < banners.size()) {

            HelpCenterActivity.start(mActivity, banners.get(item.getIndex()).getUrl());
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        LogUtil.log("findhot  onResume" + getPresenter().getStatus());

        // Autoplay starts here and stops in onPause so the banner only scrolls while the fragment
        // is resumed, and the null check covers a resume before initView.
        if (banner != null) {
            banner.startAutoPlay();
        }

    }


    @Override
    public void onPause() {
        super.onPause();

        LogUtil.log("findhot  onPause" + getPresenter().getStatus());

        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void showError() {
        // Retrying shows the loading state again and runs a full refresh rather than repeating
        // only the failed call.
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
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemsInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void showFooterNormal() {
        LoadingFooterHelper.setFooterState(rvHot, LoadingFooter.State.Normal);
    }

    /**
     * 正在加载状态
     */
    @Override
    public void showFooterLoading() {
        com.gartatix.ml.util.adapter.more.LoadingFooterHelper.showFooter(mActivity, rvHot, 20, LoadingFooter.State.Loading, null);
    }

    /**
     * 加载完成，但是已经没有更多内容可以加载
     */
    @Override
    public void showFooterEnd() {
        com.gartatix.ml.util.adapter.more.LoadingFooterHelper.showFooter(mActivity, rvHot, 20, LoadingFooter.State.TheEnd, null);
    }

    @Override
    public void startRefresh() {
        // Both refresh methods check the current state first, so calling them repeatedly does
        // nothing extra.
        if (!srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
    }

    @Override
    public void stopRefresh() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so presenter callbacks must not reach this
        // view until it is bound again.
        unbinder.unbind();
    }
}
