/*
 * Shows a vertical list of HaoBean rows from HaoPresenter, wrapping the presenter's adapter in
 * HeaderFooterAdapter so a loading footer can show the paging state. Reaching the bottom asks the
 * presenter for the next page unless the footer is loading or at the end, or a pull refresh is
 * running. The presenter answers through the Callback methods, which switch the LoadingEmptyLayout
 * between loading, content, empty and error and set the footer state. Tapping a row opens
 * MyInfoActivity for that row's user id, and any RefreshEvent on the EventBus refreshes the list.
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

import com.gartatix.ml.bean.HaoBean;
import com.gartatix.ml.contract.HaoContract;
import com.gartatix.ml.event.RefreshEvent;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.adapter.ClickableAdapter;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.more.LoadingFooter;
import com.gartatix.ml.util.adapter.more.LoadMoreScrollListener;
import com.gartatix.ml.util.adapter.more.HeaderFooterAdapter;
import com.gartatix.ml.util.adapter.more.LoadingFooterHelper;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.presenter.HaoPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.view.LoadingEmptyLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HaoFragment extends BaseMVPFragment implements HaoContract.Callback {
  Unbinder unbinder;
  @BindView(com.gartatix.ml.R.id.rv_myvideo)
  RecyclerView rvMyvideo;
  @BindView(R.id.srl)
  SwipeRefreshLayout srl;
  @BindView(R.id.emptyLayout)
  LoadingEmptyLayout emptyLayout;

  private CommonAdapter<HaoBean> adapter;
  private HeaderFooterAdapter footerAdapter;
  /**
   * Built lazily by getPresenter, so createPresenter and every other caller share this one
   * instance.
   */
  private HaoPresenter presenter;

  @Override
  protected BasePresenter createPresenter() {
    return getPresenter();
  }

  @Override
  protected void initImmersionBar() {

  }

  protected HaoPresenter getPresenter() {
    LogUtil.log(activity);
    LogUtil.log(context);
    if (presenter == null) {
      presenter = new HaoPresenter(activity);
    }
    return presenter;
  }

  @Override
  public void loadData() {
    // The first load shows the full-screen loading state; false is passed through to the
    // presenter's loadData.
    emptyLayout.showLoading();
    getPresenter().loadData(false);
  }

  @Override
  public void initView() {
    rvMyvideo.setLayoutManager(new LinearLayoutManager(activity));

    adapter = getPresenter().getAdapter();
    // The presenter's adapter is wrapped so the footer view can sit below its rows, and the
    // wrapper is what the RecyclerView sees.
    footerAdapter = new HeaderFooterAdapter(adapter);
    rvMyvideo.setAdapter(footerAdapter);

    rvMyvideo.addOnScrollListener(new LoadMoreScrollListener() {
      @Override
      public void onScrolledToBottom(View view) {
        super.onScrolledToBottom(view);
        LoadingFooter.State state = LoadingFooterHelper.getState(rvMyvideo);
        // The footer state acts as the paging lock: while it is Loading or TheEnd, or a pull
        // refresh is running, reaching the bottom starts nothing, so one page is never requested
        // twice.
        if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd || srl.isRefreshing()) {
          return;
        }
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
        // The row's user id is passed to MyInfoActivity as a string.
        MyInfoActivity.start(String.valueOf(getPresenter().getItem(position).getUserId()), activity);
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
      }
    });

  }

  @Subscribe (threadMode = ThreadMode.MAIN)
  public void onRefreshEvent(RefreshEvent event) {
    // The spinner is shown first, so it looks like a pull refresh and the scroll listener blocks
    // paging until hideRefreshing.
    showRefreshing();
    getPresenter().refresh();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View root = inflater.inflate(com.gartatix.ml.R.layout.fragment_hao, container, false);
    unbinder = ButterKnife.bind(this, root);
    EventBus.getDefault().register(this);
    return root;
  }

  @Override
  public void showErrorView() {
    // Retrying from the error view shows loading again and refreshes from the start.
    emptyLayout.showError("", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        emptyLayout.showLoading();
        getPresenter().refresh();
      }
    });
  }

  @Override
  public void showContentView() {
    emptyLayout.showContent();
  }

  @Override
  public void showEmptyView() {
    emptyLayout.showEmpty();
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
  public void resetFooter() {
    // Putting the footer back to Normal is what lets the scroll listener request pages again.
    LoadingFooterHelper.setState(rvMyvideo, LoadingFooter.State.Normal);
  }

  @Override
  public void showFooterLoading() {
    // The Loading state makes the scroll listener ignore further bottom hits until the footer is
    // reset.
    LoadingFooterHelper.setFooterState(activity, rvMyvideo, 18, LoadingFooter.State.Loading, null);
  }

  @Override
  public void showFooterEnd() {
    LogUtil.log("showFooterEndView");
    // TheEnd keeps the scroll listener from asking for more pages.
    LoadingFooterHelper.setFooterState(activity, rvMyvideo, 18, LoadingFooter.State.TheEnd, null);
  }

  @Override
  public void showRefreshing() {
    if (!srl.isRefreshing()) {
      srl.setRefreshing(true);
    }
  }

  @Override
  public void hideRefreshing() {
    if (srl.isRefreshing()) {
      srl.setRefreshing(false);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Unregistering stops RefreshEvents from reaching a fragment whose views have just been
    // cleared.
    EventBus.getDefault().unregister(this);
  }

}
