/*
 * Loads paged dynamic posts for a keyword and shows them as rows, each with a time, an area and a
 * row of images that can be tapped. loadData fetches a page and appends the parsed posts to
 * dynamics, the list the adapter from createAdapter is built over. refresh restarts at page 1 and
 * clears the list on success, and loadMore moves to the next page unless the last one has been
 * seen. Call setKeyword before loading, because keyword is read when each request is built.
 */
package com.gartatix.ml.white.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.view.CircleImageView1;
import com.gartatix.ml.vest.view.ListViewLayout;
import com.gartatix.ml.white.bean.DynamicSpecific;
import com.gartatix.ml.white.contract.DynamicViewContract;
import com.gartatix.ml.white.util.ImageDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FriendDynamicListPresenter extends BasePresenter<DynamicViewContract.DynamicPresenterContract> implements DynamicViewContract.DynamicPresenterView {
    /**
     * All posts loaded so far, shared by loadData, which appends, and the adapter, which reads.
     */
    private List<DynamicSpecific> dynamics = new ArrayList<>();
    private int page = 1;
    private boolean isLastPage = false;
    private String[] labels = new String[]{"B", "C", "D"};
    private String keyword;
    private Activity activity;
    public FriendDynamicListPresenter(Activity activity){
        this.activity = new WeakReference<>(activity).get();
    }
    /**
     * Takes effect on the next loadData; rows already loaded are not fetched again.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }
    @Override
    public void loadData(final boolean isRefresh) {
        // Requests the current page with 35 per page and the current keyword, which is null until
        // setKeyword is called.
        ApiClient.fetchWithWindow("DonkeyFriend", keyword, page, 35,new ApiCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showError();
                    getView().showMessage(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    // Clearing waits for a successful response, so a failed refresh keeps the old
                    // rows.
                    if (isRefresh) {
                        dynamics.clear();
                        getView().onListCleared();
                    }
                    Gson gson = new Gson();
                    List<DynamicSpecific> dynamicSpecifics = JsonUtils.parseList( msg, DynamicSpecific.class);
                    // && binds tighter than ||, so this reads null || (empty && first page). A
                    // null result shows the empty state on any page, while an empty later page
                    // goes to the else branch and inserts nothing.
                    if (dynamicSpecifics == null || dynamicSpecifics.size() == 0 && page == 1) {
                        getView().showEmpty();
                    } else {
                        dynamics.addAll(dynamicSpecifics);
                        getView().showContent();
                        // The start index is the size before the append: 35 rows held plus 35 new
                        // gives start 35, count 35.
                        getView().notifyItemsInserted(dynamics.size() - dynamicSpecifics.size(), dynamicSpecifics.size());
                        getView().onDataLoaded();
                        // A page of fewer than 20 posts marks the end, after which loadMore shows
                        // "no more".
                        isLastPage = dynamicSpecifics.size() < 20;
                    }
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().onRequestFinished();
                }
            }
        });
    }


    @Override
    public void loadMore() {
        // page is raised before the request and stays raised if the request fails.
        if (getView() != null) {
            if (!isLastPage) {
                getView().showLoadingMore();
                page++;
                loadData(false);
            } else {
                getView().showNoMore();
            }
        }
    }

    @Override
    public void refresh() {
        page = 1;
        loadData(true);
    }

    @Override
    public CommonAdapter<DynamicSpecific> createAdapter() {
        return new CommonAdapter<DynamicSpecific>(activity, R.layout.m_item_userinfo_2, dynamics) {

            @Override
            protected void convert(ViewHolder holder, final DynamicSpecific item, int position) {
                Context context = holder.getConvertView().getContext();
                // Turns a timestamp that uses a "T" separator into one with a space, so
                // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss". A null time would throw
                // here.
                holder.setText(R.id.tv_time,item.getDynamicCreateTime().replace("T"," "));
                // A null area shows the placeholder text.
                holder.setText(R.id.tv_weizhi,item.getArea() == null ? "未知" : item.getArea());
                List<DynamicSpecific.DynamicSourceUrlsBean> urls = item.getDynamicSourceUrls();

                List<View> list = new ArrayList();
                CircleImageView1 imageView;
                // A new CircleImageView1 is made for each image URL on every bind and handed to
                // the row layout, replacing its items.
                for (int i=0;i<urls.size();i++){
                    imageView = new CircleImageView1(context);
                    ImageLoader.load(urls.get(i).getDynamicSourceUrl(),context,imageView);
                    list.add(imageView);
                }

                ListViewLayout layout = (ListViewLayout) holder.getView(R.id.list_layout);
                layout.setItems(list);
                layout.setItemOnClickListener(new ListViewLayout.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ImageDialog imagedialog = new ImageDialog();
                        imagedialog.showImage(view.getContext(),item.getDynamicSourceUrls().get(position).getDynamicSourceUrl());
                        imagedialog.show();
                    }
                });
            }

        };
    }

    @Override
    public DynamicSpecific getItem(int position) {
        return dynamics.get(position);
    }
    /**
     * Reads the int stored under "id" + defaultValue in the "miban_cache" preferences and returns
     * number when there is none, so getSavedId(7, 0) reads key "id7" and gives 0 if unset.
     * defaultValue serves only to build the key.
     */
    public int getSavedId(int defaultValue, int number) {
        SharedPreferences mSharedPreferences = activity.getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        defaultValue = mSharedPreferences.getInt("id" + defaultValue, number);
        return defaultValue;
    }
}
