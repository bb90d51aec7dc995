/*
 * Shows a vertical video feed with pull-to-refresh, load-more at the bottom, and per-item actions
 * for profile, follow, like, comment and video call. A VideoListPresenter holds the list data, the
 * current position and the page flags. The fragment forwards user actions to the presenter, which
 * calls back through the VideoListContract.View methods to update rows, the footer and the empty,
 * error or refreshing state. Playback is driven by EventBus: page changes post a
 * VideoPageSelectEvent tagged with the presenter's from value, and a handler starts the first
 * visible child's player only in an instance that is current, resumed and has a matching from. A
 * video call runs in order: login check, coin check, permission request, then the call screen with
 * the saved room id.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.bean.VideoListBean;
import com.gartatix.ml.contract.VideoListContract;
import com.gartatix.ml.event.CommentCountEvent;
import com.gartatix.ml.event.FollowEvent;
import com.gartatix.ml.event.PlaybackStateEvent;
import com.gartatix.ml.event.VideoPageSelectEvent;
import com.gartatix.ml.presenter.VideoListPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.adapter.VideoListAdapter;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.activity.MyPurseActivity;
import com.gartatix.ml.ui.activity.VideoChatActivity;
import com.gartatix.ml.ui.activity.vt.VLPhoneActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.ActivityUtil;
import com.gartatix.ml.util.NetworkUtil2;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.adapter.base.ViewHolder;
import com.gartatix.ml.util.adapter.more.HeaderFooterAdapter;
import com.gartatix.ml.util.adapter.more.LoadMoreScrollListener;
import com.gartatix.ml.util.adapter.more.LoadingFooter;
import com.gartatix.ml.util.adapter.more.LoadingFooterHelper;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.util.player.CustomView.MyStandardGSYVideoPlayer;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;
import com.gartatix.ml.view.dialog.CommentDialogFragment;
import com.gartatix.ml.view.dialog.TipDialogBuilder;
import com.gartatix.ml.view.viewpager.OnViewPagerListener;
import com.gartatix.ml.view.viewpager.ViewPagerLayoutManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可上下翻页的视频列表
 */
public class VideoListFragment extends BaseMVPFragment implements VideoListContract.View  {

    /**
     * Holds the list data, current position and released/selected flags that the paging callbacks
     * read and change; obtain it only through getPresenter.
     */
    private VideoListPresenter presenter;
    private VideoListAdapter listAdapter;
    private HeaderFooterAdapter wrapperAdapter;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Set by PlaybackStateEvent and true initially; it gates auto-play in onVideoPageSelected and
     * onResume and the release of all videos on page release.
     */
    private boolean isCurrent = true;
    /**
     * Follows onResume and onPause so that page-select events arriving while paused do not start
     * playback.
     */
    private boolean isResumed = true;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;
    Unbinder unbinder;
    @BindView(com.gartatix.ml.R.id.videolist_rv)
    RecyclerView videolistRv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Saved on video click and read when permission is granted, because the coin check and the
     * permission request each come back through a separate callback in between.
     */
    private String pendingRoomId = "";

    /**
     * Returns the lazily created presenter, so the base class and this fragment share one
     * instance.
     */
    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    /**
     * Stores from in the arguments under the key "VideoListFragment"; onCreateView passes these
     * arguments to the presenter's parseArguments.
     */
    public static VideoListFragment newInstance(int from) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("VideoListFragment", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected VideoListPresenter getPresenter() {
        // Built on first use with this view and the host activity, then reused for the fragment's
        // lifetime.
        if (presenter == null)
            presenter = new VideoListPresenter(this, activity);
        return presenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.transparentStatusBar().keyboardEnable(true).init();
    }

    public ImmersionBar getImmersionBar() {
        return immersionBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments reach the presenter before event registration, since every event handler
        // compares tags against getFrom.
        getPresenter().parseArguments(getArguments());
        // Registered here and unregistered in onDestroyView, so the handlers that touch bound
        // views live only as long as those views.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(com.gartatix.ml.R.layout.fragment_video_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setupViews() {
        // Sizes the empty/error layout to the full display width and height so that it covers the
        // whole screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();//取控件当前的布局参数
        layoutParams.height = activity.getWindowManager().getDefaultDisplay().getHeight();// 控件的高
        layoutParams.width = activity.getWindowManager().getDefaultDisplay().getWidth();// 控件的宽
        emptyLayout.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件

        videolistRv.setHasFixedSize(true);
        layoutManager = new ViewPagerLayoutManager(context, OrientationHelper.VERTICAL);
        videolistRv.setLayoutManager(layoutManager);
        listAdapter = getPresenter().getAdapter();
        // The presenter's adapter is wrapped so that the loading footer can sit below the items,
        // while row notifications still go to listAdapter.
        wrapperAdapter = new HeaderFooterAdapter(listAdapter);
        videolistRv.setAdapter(wrapperAdapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                LogUtil.log("onInitComplete");
                // Resets tracking to the first page and, if a child is already laid out, posts a
                // page-select event so the first video can start.
                getPresenter().setCurrentPosition(0);
                View firstView = videolistRv.getChildAt(0);
                if (firstView != null) {
                    EventBus.getDefault().post(new VideoPageSelectEvent(getPresenter().getFrom()));
                }

            }

            @Override
            public void onPageRelease(boolean next, int position) {
                // A release for any position other than the tracked current one clears the
                // released flag, which makes the next onPageSelected return early. When the
                // current page leaves, videos are stopped only if this fragment is current, and
                // the flags become released and not selected. The position then moves one step, so
                // current 2 released with next true becomes 3.
                if (position != getPresenter().getCurrentPosition()) {
                    getPresenter().setPageReleased(false);
                } else {
                    if (isCurrent)
                        GSYVideoManager.releaseAllVideos();
                    getPresenter().setPageReleased(true);
                    getPresenter().setPageSelected(false);
                    if (next)
                        getPresenter().setCurrentPosition(getPresenter().getCurrentPosition() + 1);
                    else
                        getPresenter().setCurrentPosition(getPresenter().getCurrentPosition() - 1);
                }
            }

            @Override
            public void onPageSelected(int position, boolean hasVideoList) {
                // Proceeds at most once per release: only when the previous page was released and
                // no page is selected yet. The selected flag is then set to hasVideoList.
                if ((videolistRv == null) || getPresenter().isPageSelected() || !getPresenter().isPageReleased()) {
                    return;
                }
                getPresenter().setCurrentPosition(position);
                // Child 0 is taken as the page on screen. Positions marked by onFollowEvent have
                // their follow icon re-read from the data, because rows bound before a follow
                // change may still show the old state.
                View firstView = videolistRv.getChildAt(0);
                if (firstView != null) {
                    EventBus.getDefault().post(new VideoPageSelectEvent(getPresenter().getFrom()));
                    if (getPresenter().getRefreshPositions().contains(position)) {
                        updateConcernIcon(firstView, position);
                    }
                    getPresenter().setPageSelected(hasVideoList);
                }
            }
        });

        videolistRv.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onScrolledToBottom(View view) {
                super.onScrolledToBottom(view);
                // Skips load-more while a load is running, after the end was reached, or while
                // pull-to-refresh is active.
                LoadingFooter.State state = LoadingFooterHelper.getFooterState(videolistRv);
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd)
                    return;
                if (srl == null || (!srl.isRefreshing())) {
                    getPresenter().loadMore();
                }
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().refresh();
            }
        });


        listAdapter.setListener(new VideoListAdapter.VideoItemListener() {
            @Override
            public void onHeaderClick(String userId) {
                // Each item action requires a login first; without one it opens VLPhoneActivity
                // instead.
                if (!UserManager.isLogin()) {
                    VLPhoneActivity.start(activity);
                } else {
                    MyInfoActivity.start(userId, getActivity());
                }
            }

            @Override
            public void onConcernClick(String userId, int videoItemPosition) {
                if (!UserManager.isLogin()) {
                    VLPhoneActivity.start(activity);
                } else {
                    getPresenter().follow(userId, videoItemPosition);
                }
            }

            @Override
            public void onPositionPair(int position, int userId) {
                if (!UserManager.isLogin()) {
                    VLPhoneActivity.start(activity);
                } else {
                    getPresenter().like(position, userId);
                }
            }

            @Override
            public void onCommentClick(int userId, int contentId, int commentNum) {
                if (!UserManager.isLogin()) {
                    VLPhoneActivity.start(activity);
                } else {
                    try {
                        // Turns off the immersion bar's keyboard handling before showing the
                        // comment dialog. Any exception from showing it is only logged.
                        immersionBar.keyboardEnable(false).init();
                        CommentDialogFragment.newInstance(userId, commentNum).show(getChildFragmentManager(), "");
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                    }
                }
            }

            @Override
            public void onVideoClick(String uid, int mode, int userId) {
                if (!UserManager.isLogin()) {
                    VLPhoneActivity.start(activity);
                } else {
                    // Saved before the coin check. onCoinCheckResult then requests permission, and
                    // onCallPermissionGranted opens the call with this id.
                    pendingRoomId = uid;
                    getPresenter().checkCoin(userId, uid);
                }
            }
        });
    }

    /**
     * Shows the follow icon only when the item's user is not followed. The position indexes the
     * presenter's video list directly.
     */
    private void updateConcernIcon(View firstView, int position) {
        ImageView concernIcon = (ImageView) firstView.findViewById(com.gartatix.ml.R.id.iv_concern);
        VideoListBean videoListBean = getPresenter().getVideoList().get(position);
        if (videoListBean.isUserFollow()) {
            concernIcon.setVisibility(View.GONE);
        } else {
            concernIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        getPresenter().loadData(false);
    }

    /**
     * Acts only if this fragment is current and resumed and the event's from equals its own, so
     * events from other list instances are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPageSelected(VideoPageSelectEvent event) {
        if (isCurrent && isResumed) {
            if (event.from != getPresenter().getFrom())
                return;
            View child = videolistRv.getChildAt(0);
            if (child != null) {
                // The prompt appears once per stored flag, because the flag is set before the
                // dialog is shown and later pages then play without asking. Pause leaves the start
                // icon and cover visible and makes a tap on the cover start playback; Continue
                // starts playback at once.
                if (!NetworkUtil2.isWifi(activity) && !(Boolean)SpUtils.get("isnowifiplay",false)) {
                    SpUtils.put("isnowifiplay",true);
                    new TipDialogBuilder(activity)
                            .builder()
                            .setMsg("当前为非WiFi环境，是否用流量看视频")
                            .setNegativeButton("暂停播放", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ImageView iv_start = (ImageView) child.findViewById(com.gartatix.ml.R.id.iv_icon_start);
                                    ImageView iv_pic = (ImageView) child.findViewById(R.id.iv_pic);
                                    iv_start.setVisibility(View.VISIBLE);
                                    iv_pic.setVisibility(View.VISIBLE);
                                    iv_pic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //重点//这里调用播放，不是OnClick
                                            MyStandardGSYVideoPlayer videoPlayer = (MyStandardGSYVideoPlayer) child.findViewById(com.gartatix.ml.R.id.video_player);
                                            videoPlayer.startPlayLogic();
                                        }
                                    });
                                }
                            })

                            .setPositiveButton("继续播放", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //重点//这里调用播放，不是OnClick
                                    MyStandardGSYVideoPlayer videoPlayer = (MyStandardGSYVideoPlayer) child.findViewById(com.gartatix.ml.R.id.video_player);
                                    videoPlayer.startPlayLogic();
                                }
                            })
                            .show();
                }else{
                    MyStandardGSYVideoPlayer videoPlayer = (MyStandardGSYVideoPlayer) child.findViewById(com.gartatix.ml.R.id.video_player);
                    videoPlayer.startPlayLogic();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // called in main thread.
    public void onPlaybackPageEvent(PlaybackStateEvent event) {
        // True only when the event's from equals this presenter's from; any other value stops this
        // instance from auto-playing.
        isCurrent = event.getFrom() == getPresenter().getFrom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentCountEvent(CommentCountEvent event) {
        // Updates the comment count shown in the row if it is bound, then always writes the count
        // into the list data so that a later rebind shows it.
        RecyclerView.ViewHolder viewHolder = videolistRv.findViewHolderForAdapterPosition(event.getPosition());
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            TextView tv_comment = holder.getView(com.gartatix.ml.R.id.tv_comment);
            tv_comment.setText("" + event.getCommentNum());
        }
        //视频列表数据刷新
        getPresenter().getVideoList().get(event.getPosition()).setCommentNum(event.getCommentNum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        // Type 1 applies a follow change: every item by that user gets the new flag, and bound
        // rows show or hide their icon at once. Type 2 scrolls to the top and reloads.
        switch (event.type) {
            case 1:
                //视频列表数据刷新
                for (int j=0;j<getPresenter().getVideoList().size();j++) {
                    if (getPresenter().getVideoList().get(j).getUserId() == event.userId) {
                        getPresenter().getVideoList().get(j).setUserFollow(event.isFollow);
                    }
                }
                //View中列表数据刷新
                for (int i = 0; i < getPresenter().getVideoList().size(); i++) {
                    RecyclerView.ViewHolder viewHolder = videolistRv.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null && viewHolder instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) viewHolder;
                        if (getPresenter().getVideoList().get(i).getUserId() == event.userId) {
                            ImageView iv_concern = holder.getView(com.gartatix.ml.R.id.iv_concern);
                            if (event.isFollow) {
                                iv_concern.setVisibility(View.GONE);
                            } else {
                                iv_concern.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // Marks three positions on either side of the current one for icon re-checks in
                // onPageSelected, clamped at 0 below but not above. For example, current 1 gives
                // 0..4 and current 5 gives 2..8.
                int startPosition = 0;
                int endPosition;
                if (getPresenter().getCurrentPosition() >= 3) {
                    startPosition = getPresenter().getCurrentPosition() - 3;
                }
                endPosition = getPresenter().getCurrentPosition() + 3;
                getPresenter().getRefreshPositions().clear();
                for (int i = startPosition; i <= endPosition; i++) {
                    getPresenter().getRefreshPositions().add(i);
                }
                break;
            case 2:
                videolistRv.scrollToPosition(0);
                getPresenter().refresh();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again posts a page-select event so that the current page's video can
        // restart.
        if (!hidden) {
            EventBus.getDefault().post(new VideoPageSelectEvent(getPresenter().getFrom()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the player pauses so that page-select events received while paused are
        // ignored.
        isResumed = false;
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        GSYVideoManager.onResume();
        // Restarts the first visible child's player only when this fragment is current and the
        // player's state equals 0.
        if (isCurrent) {
            View child = videolistRv.getChildAt(0);
            if (child != null) {
                MyStandardGSYVideoPlayer videoPlayer = (MyStandardGSYVideoPlayer) child.findViewById(com.gartatix.ml.R.id.video_player);
                if (videoPlayer.getCurrentState() == 0) {
                    videoPlayer.startPlayLogic();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all players on destroy, separately from the release done on page change.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void notifyListChanged() {
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemsInserted(int start, int size) {
        listAdapter.notifyItemRangeInserted(start, size);
    }

    /**
     * 隐藏关注图标
     */
    @Override
    public void hideConcernIcon(int position) {
        // Changes only the icon of a bound row; the list data is not touched here.
        RecyclerView.ViewHolder viewHolder = videolistRv.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ImageView iv_concern = holder.getView(com.gartatix.ml.R.id.iv_concern);
            iv_concern.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateLikeState(int pos, boolean isChecked) {
        RecyclerView.ViewHolder viewHolder = videolistRv.findViewHolderForAdapterPosition(pos);
        if (viewHolder != null && viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ImageView iv_zan = (ImageView) holder.getView(R.id.iv_zan);
            TextView tv_zan_num = (TextView) holder.getView(com.gartatix.ml.R.id.tv_zan_num);
            // Reads the like count back from the displayed text and adjusts it by one, never going
            // below zero. For example, 5 becomes 6 on like, and 0 stays 0 on unlike. Rows that are
            // not bound stay unchanged.
            int likeNum = Integer.parseInt(tv_zan_num.getText().toString().trim());
            LogUtil.log("" + likeNum);
            if (isChecked) {
                iv_zan.setImageResource(com.gartatix.ml.R.mipmap.zan_click);
                tv_zan_num.setText("" + (likeNum + 1));
                showToast("点赞成功");
            } else {
                iv_zan.setImageResource(com.gartatix.ml.R.mipmap.zan_noclick);
                tv_zan_num.setText(likeNum > 0 ? "" + (likeNum - 1) : "" + likeNum);
                showToast("取消点赞");
            }
        }
    }

    @Override
    public void onCoinCheckResult(boolean hasCoin) {
        // With enough coins, requests the video permissions, whose result arrives through
        // onRequestPermissionsResult. Otherwise a dialog offers to open MyPurseActivity.
        if (hasCoin) {
            ActivityUtil.requestVideoPermission(VideoListFragment.this);
        } else {
            new AlertDialogBuilder(getActivity()).builder().setMsg("金币不足")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyPurseActivity.start(getActivity());
                        }
                    }).show();
        }
    }

    @Override
    public void showFooterNormal() {
        LoadingFooterHelper.setFooterState(videolistRv, LoadingFooter.State.Normal);
    }

    @Override
    public void showFooterLoading() {
        LoadingFooterHelper.setFooterState(activity, videolistRv, 5, LoadingFooter.State.Loading, null);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRefreshing() {
        // The guards skip setRefreshing when the indicator is already in the requested state.
        if (!srl.isRefreshing())
            srl.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        if (srl.isRefreshing())
            srl.setRefreshing(false);
    }

    @Override
    public void showEmptyView() {
        // Shows no message on a transparent background. The click listener does nothing, so
        // tapping the empty view does not retry.
        emptyLayout.showEmpty("", com.gartatix.ml.R.color.transparent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void showContentView() {
        emptyLayout.showContent(com.gartatix.ml.R.color.transparent);
    }

    @Override
    public void showErrorView() {
        emptyLayout.showError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and unregistering here keeps event handlers from
        // reaching them afterwards.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to PermissionGen, which calls the methods below annotated with request
        // code 105.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 105)
    public void onCallPermissionGranted() {
        LogUtil.log(pendingRoomId);
        // Opens the video chat as a video call with the room id stored in onVideoClick.
        VideoChatActivity.start(activity, pendingRoomId,
                AVChatType.VIDEO.getValue(), 1);
    }

    @PermissionFail(requestCode = 105)
    public void onCallPermissionDenied() {
        LogUtil.log("444");
        // On denial, shows the permission dialog for the same request code, 105.
        ActivityUtil.showPermissionDialog(getActivity(),105);
    }

}
