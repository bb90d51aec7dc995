/*
 * Two-column grid of a user's videos driven by VideoPresenter, which supplies the adapter, takes
 * the arguments and calls back through the VideoViewCallback methods at the bottom. A refresh,
 * first started from initData, shows the spinner and disables load-more until hideRefreshing turns
 * it back on, so paging does not overlap a reload. A tap opens the upload screen for the "-1" item
 * and plays the user's own videos; other users' videos are gated by open type and VIP status.
 * Long-press deletion is only wired when the presenter reports the list as the user's own. The
 * fragment is registered on EventBus from onCreateView to onDestroyView, so a VideoRefreshEvent
 * triggers a reload.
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
import com.gartatix.ml.bean.VideoBean;
import com.gartatix.ml.contract.VideoView;
import com.gartatix.ml.event.VideoRefreshEvent;
import com.gartatix.ml.presenter.VideoPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.activity.PostVideosActivity;
import com.gartatix.ml.ui.activity.VideoPlayerActivity;
import com.gartatix.ml.ui.activity.VipCenterActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.DensityUtil;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.util.decoration.GridSpacingItemDecoration;
import com.gartatix.ml.view.dialog.ActionSheetDialog;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseMVPFragment implements VideoView.VideoViewCallback {

    @BindView(com.gartatix.ml.ui.R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    private VideoPresenter presenter;
    private BaseQuickAdapter<VideoBean, BaseViewHolder> videoAdapter;
    private View emptyView;
    private View loadFailedView;
    Unbinder unbinder;

    /**
     * The id is stored under "userId" and reaches the presenter through initArguments in
     * initViews.
     */
    public static VideoFragment newInstance(String userId) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("userId", userId);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        EventBus.getDefault().register(this);

        return rootView;
    }

    /**
     * Returns the same lazily created instance that getPresenter hands out everywhere else, so the
     * base class and this fragment share one presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    protected VideoPresenter getPresenter() {
        if (presenter == null) {
            presenter = new VideoPresenter(context);
        }

        return presenter;
    }

    @Override
    public void refreshData() {
        showRefreshing();
        getPresenter().loadVideos(true);
    }

    @Override
    public void initViews() {
        getPresenter().initArguments(getArguments());

        // Pull-to-refresh starts disabled and setRefreshEnabled lets the host turn it on.
        // showRefreshing can still show the spinner from code.
        srl.setEnabled(false);

        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(2.0f, activity), false));
        // The adapter comes from the presenter, so the data the presenter loads and the grid shown
        // here share the same adapter object.
        videoAdapter = getPresenter().getAdapter();
        rv.setAdapter(videoAdapter);
        // Both placeholder views are inflated once against the grid's parent for their layout
        // params but are not attached. showEmpty and showLoadFailed hand them to the adapter.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rv.getParent(), false);
        loadFailedView = getLayoutInflater().inflate(R.layout.tips_loading_failed, (ViewGroup) rv.getParent(), false);
        loadFailedView.findViewById(R.id.retry_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefreshing();
                getPresenter().refresh();
            }
        });
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final VideoBean videoBean = (VideoBean) adapter.getItem(position);
                // An item whose id is "-1" opens PostVideosActivity instead of playing.
                if ("-1".equals(videoBean.getVideoId())) {
                    PostVideosActivity.start(context);
                } else if (getPresenter().isMine()) {
                    VideoPlayerActivity.start(videoBean, context);
                } else {
                    // Another user's video plays when its open type is 1 or the current user's
                    // isVip is 1. Otherwise a dialog offers the VIP centre.
                    if(videoBean.getVideoOpenType()==1){
                        //所有人都可以观看
                        VideoPlayerActivity.start(videoBean, context);
                    }else{
                        if (UserManager.getUserInfo().getIsVip() == 1) {
                            VideoPlayerActivity.start(videoBean, context);
                        } else {
                            new AlertDialogBuilder(context).builder()
                                    .setMsg("您当前为非VIP用户，暂时无法观看")
                                    .setNegativeButton("稍后开通", null)
                                    .setPositiveButton("开通VIP", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            VipCenterActivity.start(activity);
                                            // 跳到VIP中心
                                        }
                                    }).show();
                        }
                    }
                }
            }
        });

        // Long-press delete exists only on the owner's list. Returning false for the "-1" item
        // leaves that press unhandled.
        if (getPresenter().isMine()) {
            videoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    final VideoBean video = (VideoBean) adapter.getItem(position);
                    if ("-1".equals(video.getVideoId())) {
                        return false;
                    }
                    new ActionSheetDialog(context).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("删除视频", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            new AlertDialogBuilder(context).builder()
                                                    .setTitle("你确定要删除此视频？")
                                                    .setNegativeButton("取消", null)
                                                    .setPositiveButton("删除", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The loading indicator shows before the presenter
                                                            // deletes by id. The position is passed along with
                                                            // the id so the grid item can be identified.
                                                            showLoading("删除中");
                                                            getPresenter().deleteVideo(video.getVideoId(), position);
                                                        }
                                                    }).show();
                                        }
                                    }).show();
                    return true;
                }
            });
        }

        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPresenter().loadMore();
            }
        }, rv);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is disabled during a swipe refresh so a page request cannot overlap
                // the reload.
                videoAdapter.setEnableLoadMore(false);
                getPresenter().refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.log("videofragment resume");
    }

    public void setRefreshEnabled(boolean enable) {
        srl.setEnabled(enable);
    }

    /**
     * The event is delivered on the main thread, so the refresh can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(VideoRefreshEvent event) {
        getPresenter().refresh();
    }

    @Override
    public void showLoadFailed() {
        // Data is cleared first so the adapter has no items and shows the failure view, whose
        // retry icon restarts a refresh.
        setVideos(null);
        videoAdapter.setEmptyView(loadFailedView);
    }

    @Override
    public void showEmpty() {
        videoAdapter.setEmptyView(emptyView);
    }

    @Override
    public void showRefreshing() {
        // The check keeps repeated calls from resetting a spinner that is already running.
        if (!srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        videoAdapter.setEnableLoadMore(false);
    }

    @Override
    public void hideRefreshing() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        // Re-enabling load-more here pairs with showRefreshing disabling it.
        videoAdapter.setEnableLoadMore(true);
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        videoAdapter.d(enable);
    }

    @Override
    public void loadMoreComplete() {
        videoAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        videoAdapter.loadMoreEnd();
    }

    @Override
    public void setVideos(List<VideoBean> videos) {
        videoAdapter.setNewData(videos);
    }

    @Override
    public void appendVideos(List<VideoBean> videos) {
        videoAdapter.addData(videos);
    }

    @Override
    public void removeVideo(int position) {
        videoAdapter.remove(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound and the EventBus registration from onCreateView is removed together,
        // so no event reaches a fragment whose views are gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
