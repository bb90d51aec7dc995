/*
 * Pages a video grid for one type: loadVideos starts again at page 1 and loadMore asks for the
 * next page. load sends the request and routes the result. Page 1 replaces the grid and puts a
 * VIP-zone placeholder (video id -1) first when hasVip is set; later pages are appended. page
 * moves before the request and is rolled back if a later page fails, so the next loadMore retries
 * the same page.
 */
package com.gartatix.ml.presenter;

import android.content.Context;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.VideoListBean;
import com.gartatix.ml.contract.FindVideoContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频格子：某类视频（home/video/{page}-{pageSize}?type=）分页；hasVip 时第一格是 VIP 专区入口（videoId -1）
 */
public class FindVideoPresenter extends BasePresenter<FindVideoContract.Callback> {

    private static final int PAGE_SIZE = 10;

    private final Context context;
    private BaseQuickAdapter<VideoListBean, BaseViewHolder> adapter;
    private int type;
    private boolean hasVip;
    private int page = 1;

    public FindVideoPresenter(Context context) {
        this.context = context;
    }

    public void handleArguments(Bundle arguments) {
        // Missing keys read as 0 and false, so this must run before loading for the intended type
        // to be sent.
        type = arguments.getInt("type");
        hasVip = arguments.getBoolean("hasVip");
    }

    public int getCurrentType() {
        return type;
    }

    public BaseQuickAdapter<VideoListBean, BaseViewHolder> getAdapter() {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<VideoListBean, BaseViewHolder>(R.layout.item_find_video, new ArrayList<VideoListBean>()) {
                @Override
                protected void convert(BaseViewHolder helper, VideoListBean item) {
                    // Id -1 is the placeholder that load adds; it gets the fixed VIP cover, the
                    // fixed label and an empty like count, and no image is loaded.
                    if (item.getVideoId() == -1) {
                        helper.setImageResource(R.id.iv_cover, R.mipmap.vip_zone);
                        helper.setText(R.id.tv_nickname, "VIP专区");
                        helper.setText(R.id.tv_zan_num, "");
                        return;
                    }
                    ImageLoader.load(item.getCoverUrl(), context, helper.getView(R.id.iv_cover));
                    helper.setText(R.id.tv_nickname, item.getNickName());
                    helper.setText(R.id.tv_zan_num, String.valueOf(item.getLove()));
                }
            };
        }
        return adapter;
    }

    public void loadVideos() {
        page = 1;
        load();
    }

    public void loadMore() {
        page++;
        load();
    }

    private void load() {
        // Captured so the callbacks act on the page this request asked for, even if page changes
        // while it is in flight.
        final int requested = page;
        ApiClient.getVideoLab(type, requested, PAGE_SIZE, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<VideoListBean> list = JsonUtils.parseList(response, VideoListBean.class);
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    List<VideoListBean> shown = new ArrayList<>();
                    if (hasVip) {
                        // Added only for page 1, so loading more pages never repeats the
                        // placeholder.
                        shown.add(new VideoListBean(-1));
                    }
                    shown.addAll(list);
                    getView().setData(shown);
                    // With hasVip set, shown always holds the placeholder, so the empty state
                    // appears only when hasVip is false and the server returned nothing.
                    if (shown.isEmpty()) {
                        getView().showEmpty();
                    }
                } else {
                    getView().addData(list);
                }
                // The end is judged on the server list, not on shown, so the placeholder is not
                // counted. With PAGE_SIZE 10, 9 items end paging, while 10 keep it open even if
                // the next page turns out empty.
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
                    getView().showError();
                } else {
                    // Undoes the increment made in loadMore so the next call asks for this page
                    // again; a failed page 1 shows the error state instead.
                    page--;
                    getView().loadMoreComplete();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }
}
