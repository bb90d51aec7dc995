/*
 * Loads one DynamicSpecific for a user id and renders it through a list adapter, driving the
 * attached list view's states. loadDynamics sends the request, clears the list on refresh, parses
 * the JSON into the shared dynamicSpecific field, and shows either the empty or the content state.
 * The view then reads that field through getDynamicSpecific. refresh resets the page counter
 * before loading, and loadMore advances it unless the last-page flag is set. The adapter builds
 * one image view per source URL and fills each item with time, area and text.
 */
package com.gartatix.ml.white.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.adapter.base.ViewHolder;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.vest.view.ListViewLayout;
import com.gartatix.ml.white.bean.DynamicSpecific;
import com.gartatix.ml.white.contract.DynamicListContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DynamicPresenter extends BasePresenter<DynamicListContract.DynamicListPresenter> implements DynamicListContract.DynamicListView {
    /**
     * Must be set through setUserId before loading; otherwise the default of 0 is sent.
     */
    private int userId;
    private int pageNumber = 1;
    private boolean isLastPage = false;
    private String[] labels = new String[]{"B", "C", "D"};
    private Activity activityRef;
    private WeakReference<Activity> activityWeakReference;

    /**
     * Only a weak reference to the activity is kept; adapter creation and cache reads dereference
     * it, so they need the activity still alive.
     */
    public DynamicPresenter(Activity activity) {
        activityWeakReference = new WeakReference<Activity>(activity);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public void loadDynamics(final boolean isRefresh) {
        ApiClient.fetchByOrdinal(userId, new ApiCallback2() {
            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().onRequestFinished();
                }
            }

            @Override
            public void onSuccess(String resultSpecificJson) {
                // A detached view ends handling before parsing, so dynamicSpecific keeps its
                // previous value.
                if (getView() == null) {
                    return;
                }
                LogUtil.e("J", resultSpecificJson);
                // The list is cleared before parsing, so a refresh whose result parses to null
                // leaves a cleared list with the empty state shown.
                if (isRefresh) {
                    getView().resetList();
                }
                Gson gson = new Gson();
                // Overwrites the field read by getDynamicSpecific; a null parse result also
                // replaces any earlier value.
                dynamicSpecific = JsonUtils.fromJson(resultSpecificJson, DynamicSpecific.class);
                if (dynamicSpecific == null) {
                    getView().showEmpty();
                    return;
                }
                // Only the state is signalled here; the view fetches the parsed object through
                // getDynamicSpecific.
                getView().showContent();

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int code, String message) {
                if (getView() != null) {
                    // The load-error state is shown first, then the message is sent.
                    getView().showLoadError();
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        if (getView() == null) {
            return;
        }
        // pageNumber is increased before the request, so loading more from page 1 moves to page 2.
        if (!isLastPage) {
            getView().showLoadingMore();
            pageNumber++;
            loadDynamics(false);
        } else {
            getView().showNoMore();
        }
    }

    @Override
    public void refresh() {
        // Resets paging to the first page and tells loadDynamics to clear the list before filling
        // it.
        pageNumber = 1;
        loadDynamics(true);
    }

    DynamicSpecific dynamicSpecific;

    @Override
    public CommonAdapter<DynamicSpecific> createAdapter() {
        return new CommonAdapter<DynamicSpecific>(activityWeakReference.get(), R.layout.m_item_userinfo_1, null) {
            @Override
            protected void convert(ViewHolder holder, DynamicSpecific dynamicSpecific, int position) {
                Context context = holder.getItemView().getContext();
                // Every 'T' in the creation time is replaced with a space, so 'xTy' shows as 'x
                // y'.
                holder.setText(R.id.tv_time, dynamicSpecific.getDynamicCreateTime().replace("T", " "));
                // A null area shows a fixed placeholder text instead.
                holder.setText(R.id.tv_weizhi, dynamicSpecific.getArea() == null ? "未知" : dynamicSpecific.getArea());
                List<DynamicSpecific.DynamicSourceUrlsBean> dynamicSourceUrls = dynamicSpecific.getDynamicSourceUrls();
                List<View> views = new ArrayList<>();
                // Builds one new ImageView per source URL, in list order, on every bind; an empty
                // URL list gives the layout no views.
                for (int i = 0; i < dynamicSourceUrls.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    ImageLoader.display(dynamicSourceUrls.get(i).getDynamicSourceUrl(), context, imageView);
                    views.add(imageView);
                }
                ListViewLayout listViewLayout = (ListViewLayout) holder.findView(R.id.list_layout);
                listViewLayout.setItems(views);
                listViewLayout.setItemOnClickListener(new ListViewLayout.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Clicking an image only shows its index in a toast.
                        ToastUtil.show(view.getContext(), "position :" + pos);
                    }
                });
                holder.setText(R.id.tv_content, dynamicSpecific.getDynamicTextContent());
            }
        };
    }

    @Override
    public DynamicSpecific getDynamicSpecific() {
        // Null until a load succeeds, and again whenever the latest parse returned null.
        return dynamicSpecific;
    }


    /**
     * Reads the int stored under "id" plus the key, for example key 7 reads "id7", and returns
     * defValue when that key is absent.
     */
    public int getCacheInt(int key, int defValue) {
        SharedPreferences preferences = activityWeakReference.get().getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        return preferences.getInt("id" + key, defValue);
    }


}
