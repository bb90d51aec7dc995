/*
 * Feeds a full-screen video list for category from, read from the arguments key
 * "VideoListFragment", 5 videos per request, into videoList, which the adapter shares. loadData
 * resets to page 1 and loadMore advances the page; request captures the page, so page 1 replaces
 * the list and later pages append with an insert notice. The current position, released and
 * selected flags, and refresh positions are only stored here for the view. follow, like and
 * checkCoin act on the videos by index or user id and report to the view.
 */
package com.gartatix.ml.presenter;

import android.content.Context;
import android.os.Bundle;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.bean.VideoListBean;
import com.gartatix.ml.contract.VideoListContract;
import com.gartatix.ml.event.FollowEvent;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.adapter.VideoListAdapter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页整屏视频：某类视频（from：1 推荐，2 最新；home/video/{page}-{pageSize}?type=）分页，
 * 翻页状态，关注作者、点赞、视频通话前查金币
 */
public class VideoListPresenter extends BasePresenter<VideoListContract.View> {

    /**
     * Page size sent to getVideoLab.
     */
    private static final int PAGE_SIZE = 5;

    private final Context context;
    /**
     * Shared by the adapter; cleared and appended in place, never replaced.
     */
    private final List<VideoListBean> videoList = new ArrayList<>();
    /**
     * Exposed for the view to read and change; this class never adds to or reads it.
     */
    private final List<Integer> refreshPositions = new ArrayList<>();
    private VideoListAdapter adapter;
    private int from;
    private int page = 1;
    private int currentPosition;
    /**
     * Starts true while pageSelected starts false; both only change through their setters.
     */
    private boolean pageReleased = true;
    private boolean pageSelected;

    public VideoListPresenter(VideoListContract.View view, Context context) {
        attachView(view);
        this.context = context;
    }

    public void parseArguments(Bundle arguments) {
        from = arguments.getInt("VideoListFragment");
    }

    public int getFrom() {
        return from;
    }

    public VideoListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new VideoListAdapter(context, R.layout.item_video_list, videoList);
        }
        return adapter;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public List<Integer> getRefreshPositions() {
        return refreshPositions;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isPageReleased() {
        return pageReleased;
    }

    public void setPageReleased(boolean pageReleased) {
        this.pageReleased = pageReleased;
    }

    public boolean isPageSelected() {
        return pageSelected;
    }

    public void setPageSelected(boolean pageSelected) {
        this.pageSelected = pageSelected;
    }

    public void refresh() {
        loadData(true);
    }

    public void loadMore() {
        // The page advances before the request; a failed reply rolls it back, so pages are not
        // skipped.
        page++;
        if (getView() != null) {
            getView().showFooterLoading();
        }
        request();
    }

    public void loadData(boolean isRefresh) {
        // Both the first load and a refresh restart at page 1.
        page = 1;
        if (isRefresh && getView() != null) {
            getView().showRefreshing();
        }
        request();
    }

    private void request() {
        // Captured so a reply is placed by the page it asked for, even if page changes while it is
        // in flight.
        final int requested = page;
        ApiClient.getVideoLab(from, requested, PAGE_SIZE, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<VideoListBean> list = JsonUtils.parseList(response, VideoListBean.class);
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    videoList.clear();
                    // Page 1 replaces every item and redraws the whole list.
                    videoList.addAll(list);
                    getView().notifyListChanged();
                    if (videoList.isEmpty()) {
                        getView().showEmptyView();
                    } else {
                        getView().showContentView();
                    }
                } else {
                    // With 5 held and 3 new videos, the view is told 3 items were inserted at
                    // index 5.
                    int start = videoList.size();
                    videoList.addAll(list);
                    getView().notifyItemsInserted(start, list.size());
                }
                getView().showFooterNormal();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    getView().showErrorView();
                } else {
                    // If page 4 fails, page returns to 3 and the next loadMore requests 4 again.
                    page--;
                    getView().showFooterNormal();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideRefreshing();
                    // Both indicators are hidden after every reply, whichever page it was.
                    getView().hideLoading();
                }
            }
        });
    }

    public void follow(final String userId, final int position) {
        ApiClient.addFollow(UserManager.getUserInfo().getUserId(), userId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    getView().showToast("关注成功");
                    getView().hideConcernIcon(position);
                }
                // Posted even if the view has gone. Integer.parseInt throws NumberFormatException
                // for a user id that is not a plain integer.
                EventBus.getDefault().post(new FollowEvent(1, Integer.parseInt(userId), true));
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }

    /**
     * 点赞或取消（video/love/{videoId}），应答 missage 为 "add" 是点上了
     */
    public void like(final int position, int videoId) {
        ApiClient.likeVideo(videoId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                boolean liked;
                try {
                    // Any other message value means unliked; a missing field or non-JSON reply
                    // shows a toast and leaves the item unchanged.
                    liked = "add".equals(new JSONObject(response).getString("missage"));
                } catch (Exception e) {
                    if (getView() != null) {
                        getView().showToast("服务器异常");
                    }
                    return;
                }
                // The position is read when the reply arrives, from the list as it is then.
                VideoListBean bean = videoList.get(position);
                bean.setUserLike(liked);
                // With 10 likes, liking gives 11 and unliking gives 9; at 0, an unlike stays 0
                // because of Math.max.
                bean.setLove(liked ? bean.getLove() + 1 : Math.max(0, bean.getLove() - 1));
                if (getView() != null) {
                    getView().updateLikeState(position, liked);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }

    /**
     * 视频通话前：我的金币够不够对方一分钟的价格
     */
    public void checkCoin(final int userId, String uid) {
        ApiClient.getUserWallet(UserManager.getUserInfo().getUserId(), new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                UserWalletBean wallet = JsonUtils.fromJson(response, UserWalletBean.class);
                // Stays 0 when no listed video belongs to userId, so any wallet whose deposit is
                // not negative passes.
                int price = 0;
                for (VideoListBean bean : videoList) {
                    // The first video by that user sets the price; Integer.parseInt throws if its
                    // price text is not a plain integer.
                    if (bean.getUserId() == userId) {
                        price = Integer.parseInt(bean.getVideoPrice());
                        break;
                    }
                }
                // If the wallet reply does not parse, the view gets no result at all.
                if (getView() != null && wallet != null) {
                    // Equal counts as enough: a deposit of 30 against a price of 30 gives true.
                    getView().onCoinCheckResult(wallet.getDeposit() >= price);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }
}
