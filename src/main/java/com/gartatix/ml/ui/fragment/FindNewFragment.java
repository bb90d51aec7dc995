/*
 * Shows a refreshable, page-loading list of entries as the view side of a NewPresenter. It uses a
 * single column for type 1 and a two-column grid otherwise. The presenter builds the adapter,
 * which handles load-more and shows the empty and error views. The fragment turns swipe, retry and
 * matching refresh events into presenter refresh calls and passes presenter results back into the
 * adapter. Load-more is disabled while a refresh runs, and stopRefresh enables it again. The
 * fragment is registered on the default event bus from onCreateView until onDestroyView.
 */
package com.gartatix.ml.ui.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.contract.FindNewContract;
import com.gartatix.ml.event.RefreshEvent;
import com.gartatix.ml.presenter.NewPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.adapter.FindHotAdapter;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.DensityUtil;
import com.gartatix.ml.util.decoration.GridSpacingItemDecoration;
import com.gartatix.ml.util.log.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindNewFragment extends BaseMVPFragment implements FindNewContract.NewView{

    Unbinder unbinder;
    @BindView(R.id.rv_new)
    RecyclerView rvNew;
    @BindView(com.gartatix.ml.ui.R.id.srl)
    SwipeRefreshLayout srl;
    private NewPresenter presenter;
    private FindHotAdapter adapter;
    /**
     * Time in milliseconds of the last accepted refresh, used to throttle type-1 pulls; it is zero
     * until the first load.
     */
    private long lastRefreshTime = 0;

    /**
     * Built in initView and handed to the adapter as its empty view, for failures and for empty
     * results respectively.
     */
    private View errorView, emptyView;

    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    public static FindNewFragment newInstance(int type) {
        FindNewFragment fragment = new FindNewFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_find_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroyView, so refresh events reach this fragment
        // only while its views are bound.
        EventBus.getDefault().register(this);
        return view;
    }

    protected NewPresenter getPresenter() {
        if (presenter == null) {
            presenter = new NewPresenter(getActivity());
        }
        return presenter;
    }



    @Override
    public void loadData() {
        // Counts the first load as a refresh, so a type-1 pull within ten minutes of it is
        // ignored.
        lastRefreshTime = System.currentTimeMillis();
        startRefresh();
        getPresenter().refresh();


    }

    @Override
    public void initView() {
        // Arguments are read here because the type check below needs them to pick the layout
        // manager.
        getPresenter().initArguments(getArguments());
        if (getPresenter().getType() == 1) {
            rvNew.setLayoutManager(new LinearLayoutManager(mActivity));
        } else {
            rvNew.setLayoutManager(new GridLayoutManager(mActivity, 2));
            // Adds 3dp of spacing, converted to pixels, between the two grid columns.
            rvNew.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dpToPx(3.0F, mContext), false));
        }
        adapter = getPresenter().createAdapter(getFragmentManager());

        rvNew.setAdapter(adapter);
        // Both views are inflated against the list's parent only for layout params and are not
        // attached; the adapter places them when they are set as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvNew.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.tips_loading_failed, (ViewGroup) rvNew.getParent(), false);
        errorView.findViewById(R.id.retry_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
                getPresenter().refresh();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data directly, because no header shift
                // applies here as it does in the hot list.
                MyInfoActivity.start(FindNewFragment.this.adapter.getItem(position).getUserId(), mActivity);
            }
        });
        // Passing rvNew lets the adapter watch that list for scrolling near its end and then
        // request the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPresenter().loadMore();
            }
        }, rvNew);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // type 1 reloads at most once every ten minutes
                if (getPresenter().getType() == 1) {
                    // 10 * 60 * 1000 is 600000 ms. A pull 5 minutes after the last refresh only
                    // stops the spinner, while a pull after 11 minutes refreshes and resets the
                    // timer.
                    if (System.currentTimeMillis() - lastRefreshTime > 10 * 60 * 1000) {
                        // Load-more is switched off so a page request cannot run alongside the
                        // refresh, and stopRefresh switches it back on.
                        adapter.setEnableLoadMore(false);
                        getPresenter().refresh();
                        lastRefreshTime = System.currentTimeMillis();
                    } else {

                        stopRefresh();
                    }
                } else {
                    adapter.setEnableLoadMore(false);
                    getPresenter().refresh();

                }


            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {

        // Only events carrying this fragment's type trigger a reload, so instances with different
        // types can share the bus.
        if (event.getType() == getPresenter().getType()) {
            startRefresh();
            getPresenter().refresh();
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showError() {
        LogUtil.log("showError");
        // Clearing the data first leaves the adapter empty, so the error view set next can be
        // shown.
        showData(null);
        adapter.setEmptyView(errorView);
    }

    @Override
    public void showEmpty() {
        LogUtil.log("showEmpty");
        adapter.setEmptyView(emptyView);

    }


    @Override
    public void startRefresh() {
        if (!srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // Keeping load-more off during a refresh stops a next-page request from mixing with the
        // fresh first page.
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void stopRefresh() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        adapter.d(enabled);
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showData(List<FindHotBean> list) {
        // Replaces all items after a refresh, and showError passes null here to empty the list.
        adapter.setNewData(list);
    }

    @Override
    public void appendData(List<FindHotBean> list) {
        // Appends a page from loadMore after the current items.
        adapter.addData(list);
    }

}
