/*
 * Lists one user's videos, 10 per page, for a profile page. The view holds the adapter's data
 * through setVideos and appendVideos. When the user is the current user, page 1 starts with a
 * placeholder VideoBean "-1" that the adapter draws as an add-video tile. refresh resets the page
 * and loadMore advances it, with a rollback on failure. initArguments must run before any other
 * call, because isMine reads userId.
 */
package com.gartatix.ml.presenter;

import android.content.Context;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.VideoBean;
import com.gartatix.ml.contract.VideoView;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的视频页：一个用户的视频（video/{userId}/{page}-{pageSize}），自己的第一格是发视频（videoId "-1"）；
 * 自己的视频可删（DELETE video/{videoId}）
 */
public class VideoPresenter extends BasePresenter<VideoView.VideoViewCallback> {

    private static final int PAGE_SIZE = 10;

    private final Context context;
    /**
     * Starts over an empty list; rows arrive only through the view's setVideos and appendVideos.
     */
    private BaseQuickAdapter<VideoBean, BaseViewHolder> adapter;
    private String userId;
    private int page = 1;

    public VideoPresenter(Context context) {
        this.context = context;
    }

    public void initArguments(Bundle arguments) {
        // String.valueOf turns a missing value into the text "null", so userId itself is never
        // null.
        userId = String.valueOf(arguments.getCharSequence("userId"));
    }

    public boolean isMine() {
        // Compared against the logged-in user on every call, including every row bind in the
        // adapter.
        return userId.equals(UserManager.getUserInfo().getUserId());
    }

    public BaseQuickAdapter<VideoBean, BaseViewHolder> getAdapter() {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_video, new ArrayList<VideoBean>()) {
                @Override
                protected void convert(BaseViewHolder helper, VideoBean item) {
                    // The placeholder returns early so no cover load or lock rule below applies to
                    // it.
                    if ("-1".equals(item.getVideoId())) {
                        helper.setImageResource(R.id.iv_cover, R.mipmap.add_video);
                        helper.setGone(R.id.iv_lock, false);
                        return;
                    }
                    ImageLoader.load(item.getCoverUrl(), context, helper.getView(R.id.iv_cover));
                    // The lock setting depends on two things: whether the list belongs to someone
                    // else, and whether the video's open type differs from 1. Own videos get the
                    // same setting as open ones.
                    helper.setGone(R.id.iv_lock, !isMine() && item.getVideoOpenType() != 1);
                }
            };
        }
        return adapter;
    }

    public void refresh() {
        loadVideos(true);
    }

    public void loadMore() {
        page++;
        loadVideos(false);
    }

    public void loadVideos(boolean isRefresh) {
        // loadMore has already advanced page, so only a refresh resets it here.
        if (isRefresh) {
            page = 1;
        }
        final int requested = page;
        ApiClient.getUserVideos(userId, requested, PAGE_SIZE, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<VideoBean> list = JsonUtils.parseList(response, VideoBean.class);
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    // A new list per page 1; an own profile with 10 videos gives 11 entries.
                    List<VideoBean> shown = new ArrayList<>();
                    if (isMine()) {
                        shown.add(new VideoBean("-1"));
                    }
                    shown.addAll(list);
                    getView().setVideos(shown);
                    // Only another user's list can reach this, because an own list always holds
                    // the placeholder.
                    if (shown.isEmpty()) {
                        getView().showEmpty();
                    }
                } else {
                    getView().appendVideos(list);
                }
                // The check uses the server page, not the shown list: an own first page of 10
                // videos shows 11 and still allows more.
                if (list.size() < PAGE_SIZE) {
                    getView().loadMoreEnd();
                } else {
                    getView().loadMoreComplete();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    getView().showLoadFailed();
                } else {
                    // If page 3 fails, page returns to 2 and the next loadMore asks for 3 again.
                    page--;
                    getView().loadMoreComplete();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideRefreshing();
                }
            }
        });
    }

    public void deleteVideo(String videoId, final int position) {
        ApiClient.deleteVideo(videoId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    // The row is removed only after the server reports success, and by the
                    // position given at call time.
                    getView().removeVideo(position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    // Closes the view's loading dialog once the delete request finishes.
                    getView().dismissLoadingDialog();
                }
            }
        });
    }
}
