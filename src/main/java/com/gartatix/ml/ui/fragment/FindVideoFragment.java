/*
 * Shows a two-column grid of videos from FindVideoPresenter, with pull-to-refresh, paged load-more
 * and placeholder views for empty and failed loads. The fragment is the presenter's view:
 * onCreateView hands the arguments to the presenter, initView takes the presenter's adapter, and
 * the presenter answers through the Callback methods such as setData, addData, showLoading and
 * hideLoading. showLoading and hideLoading pair the swipe indicator with the adapter's load-more
 * switch, so paging is off while a full reload runs. EventBus events update rows changed on other
 * screens and reload the list when its type is asked for.
 */
package com.gartatix.ml.ui.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.bean.VideoListBean;
import com.gartatix.ml.contract.FindVideoContract;
import com.gartatix.ml.event.VideoStateEvent;
import com.gartatix.ml.event.ChannelRefreshEvent;
import com.gartatix.ml.presenter.FindVideoPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.activity.FindVideoActivity;
import com.gartatix.ml.ui.activity.VipCenterActivity;
import com.gartatix.ml.ui.activity.VipVideoActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.DensityUtil;
import com.gartatix.ml.util.decoration.GridSpacingItemDecoration;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：发现页面
 */
public class FindVideoFragment extends BaseMVPFragment implements FindVideoContract.Callback {

    /**
     * Bundle key under which newInstance stores the int type.
     */
    private static final String TYPE = "type";
    /**
     * Bundle key under which newInstance stores the hasVip flag.
     */
    private static final String HAS_VIP = "hasVip";
    Unbinder unbinder;
    @BindView(R.id.rv_new)
    RecyclerView rvNew;
    @BindView(com.gartatix.ml.ui.R.id.srl)
    SwipeRefreshLayout srl;
    private View emptyView;
    private View failedView;
    /**
     * Built lazily by getPresenter, so createPresenter and every other caller share this one
     * instance.
     */
    private FindVideoPresenter presenter;
    private BaseQuickAdapter<VideoListBean, BaseViewHolder> adapter;

    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments reach the presenter before the view exists, so the type and VIP flag are
        // set before any load call.
        getPresenter().handleArguments(getArguments());
        View contentView = inflater.inflate(R.layout.fragment_find_new, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        return contentView;
    }

    protected FindVideoPresenter getPresenter() {
        if (presenter == null) {
            presenter = new FindVideoPresenter(getActivity());
        }
        return presenter;
    }

    @Override
    public void loadData() {
        // The first page loads with the spinner on and load-more off; hideLoading turns load-more
        // back on when the presenter is done.
        showLoading();
        getPresenter().loadVideos();
    }

    @Override
    public void initView() {
        rvNew.setLayoutManager(new GridLayoutManager(activity, 2));
        // The 3dp gap is converted to pixels for this device before it is handed to the grid
        // decoration.
        rvNew.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dpToPx(3f, context), false));

        adapter = getPresenter().getAdapter();
        rvNew.setAdapter(adapter);
        // Both placeholders are inflated against the RecyclerView's parent without being attached,
        // so they get fitting layout params and the adapter decides when to show them.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup)rvNew.getParent(), false);
        failedView = getLayoutInflater().inflate(R.layout.tips_loading_failed, (ViewGroup)rvNew.getParent(),
            false);

        // Retrying from the failed view runs the same full reload as loadData.
        failedView.findViewById(R.id.retry_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                getPresenter().loadVideos();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoListBean videoListBean = (VideoListBean)adapter.getItem(position);
                // A video id of -1 marks a row that opens FindVideoActivity rather than a video; a
                // user with isVip 1 goes straight in, anyone else gets a dialog whose positive
                // button opens VipCenterActivity.
                if (videoListBean.getVideoId() == -1) {
                    if (UserManager.getUserInfo().getIsVip() == 1) {
                        FindVideoActivity.start(activity);
                    } else {
                        new AlertDialogBuilder(activity).setup()
                            .setMessage("您当前为非VIP用户，暂时无法进入")
                            .setNegativeButton("稍后开通", null)
                            .setPositiveButton("开通VIP", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VipCenterActivity.start(activity);
                                }
                            })
                            .show();

                    }
                } else {
                    // The adapter position travels with the bean; onVideoChangeEvent later finds
                    // rows by the position carried in events, so the two must refer to this same
                    // list.
                    VipVideoActivity.start(activity, videoListBean, position);
                }
            }
        });

        // The listener is bound to rvNew so the adapter asks for the next page as the grid nears
        // its last row.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 加载更多
                getPresenter().loadMore();
            }
        }, rvNew);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is switched off while a pull refresh runs so a page cannot be appended to
                // a list that is about to be replaced.
                adapter.setEnableLoadMore(false);
                getPresenter().loadVideos();
            }
        });
    }

    /**
     * 状态变化
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onVideoChangeEvent(VideoStateEvent event) {
        // Looked up for every event type, but only types 2 and 3+ use it, and only when this list
        // holds the event's video at that position.
        VideoListBean videoListBean = adapter.getItem(event.getPosition());
        // For any type other than 1 the event is dropped unless the row at its position holds the
        // same video, e.g. position 4 with video 77 is ignored when row 4 now holds video 80.
        if (event.getType() != 1 && (videoListBean == null || videoListBean.getVideoId() != event.getVideoId())) return;
        if (event.getType() == 1) {
            // Type 1 is a follow change for a user, so every row by that user is updated, and
            // several rows can match.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getUserId() == event.getUserId()) {
                    adapter.getData().get(i).setUserFollow(event.getUserFollow());
                    adapter.notifyItemChanged(i);
                }
            }
        } else if (event.getType() == 2) {
            videoListBean.setLove(event.getLove());
            videoListBean.setUserLike(event.getUserLike());
            adapter.notifyItemChanged(event.getPosition());
        } else {
            videoListBean.setCommentNum(event.getCommentNum());
            adapter.notifyItemChanged(event.getPosition());
        }
    }


    /**
     * 更新当前视频
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ChannelRefreshEvent refreshEvent) {
        // Only the fragment whose current type matches the event reloads; instances of other types
        // ignore it.
        if (refreshEvent.getType() == getPresenter().getCurrentType()) {
            showLoading();
            getPresenter().loadVideos();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering stops events from reaching a fragment whose views ButterKnife has just
        // cleared.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError() {
        LogUtil.log("showError");
        // The rows are cleared first so the adapter has no data and will show the failed view.
        setData(null);
        adapter.setEmptyView(failedView);
    }

    @Override
    public void showEmpty() {
        LogUtil.log("showEmpty");
        // The data is left as it is; the adapter shows this view only while it holds no rows.
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {
        // Checking first avoids restarting an indicator that is already spinning.
        if (!srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void hideLoading() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        // Re-enables the paging that showLoading and the pull refresh switched off.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        adapter.d(enabled);
    }

    @Override
    public void loadMoreComplete() {
        // Ends the current page load and leaves load-more ready for the next one.
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        // Marks the list as finished, so the adapter asks for no further pages.
        adapter.loadMoreEnd();
    }

    @Override
    public void setData(List<VideoListBean> list) {
        // Replaces every row; showError passes null here to clear the list.
        adapter.setNewData(list);
    }

    @Override
    public void addData(List<VideoListBean> list) {
        adapter.addData(list);
    }

    /**
     * Builds the fragment with its type and VIP flag in the argument bundle, which onCreateView
     * later hands to the presenter.
     */
    public static FindVideoFragment newInstance(int type, boolean hasVip) {
        FindVideoFragment fragment = new FindVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putBoolean(HAS_VIP, hasVip);
        fragment.setArguments(bundle);
        return fragment;
    }
}
