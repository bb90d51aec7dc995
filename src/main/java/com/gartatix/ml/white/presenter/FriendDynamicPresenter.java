/*
 * Loads paged dynamic posts for a keyword and binds each as a row with time, area, an image strip
 * that can be tapped, and the post text. dynamics is the one list shared by loading and display:
 * loadData appends each parsed page to it and reports the inserted range to the view, and the
 * adapter from createAdapter reads from it. refresh restarts at page 1 and clears the list once
 * the response arrives. loadMore fetches the next page until a short page marks the end.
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

public class FriendDynamicPresenter extends BasePresenter<DynamicViewContract.DynamicPresenterContract> implements DynamicViewContract.DynamicPresenterView {
    /**
     * Posts appended across pages; refresh empties it only when its response succeeds.
     */
    private List<DynamicSpecific> dynamics = new ArrayList<>();
    private int page = 1;
    private boolean isLastPage = false;
    private String[] labels = new String[]{"B", "C", "D"};
    private String keyword;
    private Activity activity;
    public FriendDynamicPresenter(Activity activity){
        this.activity = new WeakReference<>(activity).get();
    }
    /**
     * keyword is read each time loadData builds a request, so set it before the first load or
     * refresh.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }
    @Override
    public void loadData(final boolean isRefresh) {
        // 35 posts are requested for the current page number and keyword.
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
                    // Clearing happens on success only, so a failed refresh leaves earlier rows
                    // showing.
                    if (isRefresh) {
                        dynamics.clear();
                        getView().onListCleared();
                    }
                    Gson gson = new Gson();
                    List<DynamicSpecific> dynamicSpecifics = JsonUtils.parseList( msg, DynamicSpecific.class);
                    // Read as null || (empty && page 1). A null result gives the empty state on
                    // any page, and an empty page after the first inserts zero rows and ends
                    // paging.
                    if (dynamicSpecifics == null || dynamicSpecifics.size() == 0 && page == 1) {
                        getView().showEmpty();
                    } else {
                        dynamics.addAll(dynamicSpecifics);
                        getView().showContent();
                        // With 70 rows held after appending 35, for example, the view hears that
                        // 35 rows starting at 35 were inserted.
                        getView().notifyItemsInserted(dynamics.size() - dynamicSpecifics.size(), dynamicSpecifics.size());
                        getView().onDataLoaded();
                        // The end of the list is declared when a page holds fewer than 20 posts.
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
        // Without a view nothing happens. Once isLastPage is set, showNoMore is called instead of
        // sending a request.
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
        // Resets paging; isLastPage is worked out again from the first page's size when it
        // arrives.
        page = 1;
        loadData(true);
    }

    @Override
    public CommonAdapter<DynamicSpecific> createAdapter() {
        return new CommonAdapter<DynamicSpecific>(activity, R.layout.m_item_userinfo_1, dynamics) {

            @Override
            protected void convert(ViewHolder holder, final DynamicSpecific item, int position) {
                Context context = holder.getConvertView().getContext();
                // The "T" is replaced by a space so the date and time show apart; a null time
                // would throw.
                holder.setText(R.id.tv_time,item.getDynamicCreateTime().replace("T"," "));
                holder.setText(R.id.tv_weizhi,item.getArea() == null ? "未知" : item.getArea());
                List<DynamicSpecific.DynamicSourceUrlsBean> urls = item.getDynamicSourceUrls();

                List<View> list = new ArrayList();
                CircleImageView1 imageView;
                // Each bind creates new image views, one per URL, loads them through ImageLoader
                // and sets them as the strip's items.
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

                // The post text is set after the image strip is built.
                holder.setText(R.id.tv_content, item.getDynamicTextContent());


            }

        };
    }

    @Override
    public DynamicSpecific getItem(int position) {
        return dynamics.get(position);
    }
    /**
     * Looks up "id" + defaultValue in the private "miban_cache" preferences and returns number if
     * nothing is stored there.
     */
    public int getSavedId(int defaultValue, int number) {
        SharedPreferences mSharedPreferences = activity.getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        defaultValue = mSharedPreferences.getInt("id" + defaultValue, number);
        return defaultValue;
    }
}
