/*
 * Pages a hot user list of one type into a list shared with the adapter, and loads banners
 * separately. loadList and refresh restart at page 1, and loadMore moves on unless the last page
 * was short. load sends the request: page 1 replaces the list with a full redraw, and later pages
 * append with an inserted range and a footer update. page moves before the request and is rolled
 * back when a later page fails.
 */
package com.gartatix.ml.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.FindBannerBean;
import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.contract.FindHotContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot list (userInfo/qualityHostList of the "type" argument), 20 users a page, and its
 * banners (notice).
 */
public class HotPresenter extends BasePresenter<FindHotContract.HotView> {

    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final List<FindHotBean> users = new ArrayList<>();
    private CommonAdapter<FindHotBean> adapter;
    /**
     * Stays 1 unless initArguments finds a "type" value.
     */
    private int type = 1;
    private int page = 1;
    private boolean isLastPage;

    public HotPresenter(Activity activity) {
        context = activity;
    }

    public void initArguments(Bundle arguments) {
        if (arguments != null) {
            // Null arguments keep the current type, and a missing key falls back to 1.
            type = arguments.getInt("type", 1);
        }
    }

    public void loadList() {
        page = 1;
        load();
    }

    public void refresh() {
        loadList();
    }

    public void loadMore() {
        if (getView() == null) {
            return;
        }
        if (isLastPage) {
            getView().showFooterEnd();
            return;
        }
        page++;
        getView().showFooterLoading();
        load();
    }

    private void load() {
        // Captured so the callbacks act on this request's page even if page changes meanwhile.
        final int requested = page;
        ApiClient.getOtherZBDetail(type, requested, PAGE_SIZE, null, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                List<FindHotBean> list = JsonUtils.parseList(response, FindHotBean.class);
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    // Cleared only when page 1 arrives, so the old list stays visible during a
                    // refresh.
                    users.clear();
                }
                int start = users.size();
                users.addAll(list);
                // A page of 20 keeps loadMore open; 19 or fewer marks the end, so a full final
                // page costs one more empty request.
                isLastPage = list.size() < PAGE_SIZE;
                if (users.isEmpty()) {
                    getView().showEmpty();
                } else {
                    getView().showContent();
                }
                if (requested == 1) {
                    getView().notifyDataChanged();
                } else {
                    // Example: 20 rows and 13 received give notifyItemsInserted(20, 13), followed
                    // by the end footer.
                    getView().notifyItemsInserted(start, list.size());
                    if (isLastPage) {
                        getView().showFooterEnd();
                    } else {
                        getView().showFooterNormal();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                if (requested == 1) {
                    // A failed refresh over existing rows keeps them without showing the error
                    // view.
                    if (users.isEmpty()) {
                        getView().showError();
                    }
                } else {
                    // Undoes loadMore's increment so the same page is asked for next time.
                    page--;
                    getView().showFooterNormal();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().stopRefresh();
                }
            }
        });
    }

    /**
     * Independent of paging; the parsed banners go straight to the view and are not kept here.
     */
    public void loadBanners(boolean refresh) {
        ApiClient.getAdv(new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    getView().showBanners(JsonUtils.parseList(response, FindBannerBean.class));
                }
            }
        });
    }

    public CommonAdapter<FindHotBean> getAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<FindHotBean>(context, R.layout.item_find_user, users) {
                @Override
                protected void convert(ViewHolder holder, FindHotBean item, int position) {
                    // picUrl is preferred, and icon is used when picUrl is empty.
                    holder.setImageUrl(R.id.civ_header, StringUtils.isEmpty(item.getPicUrl()) ? item.getIcon() : item.getPicUrl());
                    holder.setText(R.id.tv_name, item.getNickName());
                    // An age of 0 is displayed as 20.
                    holder.setText(R.id.tv_age, item.getAge() == 0 ? "20" : item.getAge() + "");
                    // Sex 1 picks the boy background and vGrade as the level; every other value
                    // gets the girl background and mGrade.
                    holder.setBackgroundResource(R.id.tv_age, item.getSex() == 1 ? R.drawable.find_boy : R.drawable.find_girl);
                    holder.setText(R.id.tv_level, item.getSex() == 1 ? item.getVGrade() : item.getMGrade());
                    holder.setText(R.id.tv_juli, item.getCity());
                    holder.setText(R.id.tv_picnum, item.getPrivatePhotoSum() + "张");
                    holder.setText(R.id.tv_videonum, item.getVideoSum() + "部");
                    holder.setText(R.id.tv_callrate, item.getCallRate());
                    holder.setText(R.id.tv_sign, StringUtils.isNotEmpty(item.getSignature()) ? item.getSignature() : "快来和我聊天吧");
                    holder.setText(R.id.tv_price, item.getVideoPrice() + "金币/分钟");
                    // isLine values 1, 2 and 0 map to online, busy and offline; any other value
                    // shows the do-not-disturb label.
                    holder.setText(R.id.tv_state, item.getIsLine() == 1 ? "在线" : item.getIsLine() == 2 ? "繁忙" : item.getIsLine() == 0 ? "离线" : "勿扰");
                    // The call button is hidden on every row.
                    holder.setVisible(R.id.iv_call, false);
                }
            };
        }
        return adapter;
    }

    /**
     * Indexes the same list the adapter shows, so adapter positions map to it directly.
     */
    public FindHotBean getItem(int position) {
        return users.get(position);
    }

    /**
     * Reports the current type and page. For example, type 1 after loadList and two successful
     * loadMore calls reads "type 1, page 3".
     */
    public String getStatus() {
        return "type " + type + ", page " + page;
    }
}
