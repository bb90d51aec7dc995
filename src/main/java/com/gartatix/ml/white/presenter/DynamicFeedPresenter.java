/*
 * Pages a feed of posts from the server into a list shared with a list adapter, toggles likes on
 * single rows, sends follow and unfollow requests, and caches per-user follow flags and fan counts
 * in SharedPreferences. refresh sets the page back to 1 and calls loadDynamics(true), which clears
 * both the list and the view. loadMore advances the page and appends only while noMore is false.
 * The dynamics list is the same instance handed to the adapter in createAdapter, so new rows
 * appear by appending to it and then calling notifyItemsInserted. Network callbacks check
 * getView() for null before touching the view.
 */
package com.gartatix.ml.white.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;
import com.gartatix.ml.white.bean.DynamicSpecific;
import com.gartatix.ml.white.contract.DynamicDetailContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DynamicFeedPresenter extends BasePresenter<DynamicDetailContract.DynamicDetailPresenter>
        implements DynamicDetailContract.DynamicDetailView
{
    private Activity activity;
    /**
     * The adapter from createAdapter holds this exact list, so it must be changed in place with
     * clear and addAll, never reassigned.
     */
    private List<DynamicSpecific> dynamics = new ArrayList<>();

    /**
     * One-based page number sent to the server; refresh sets it back to 1 and loadMore advances it
     * before each request.
     */
    private int page = 1;
    /**
     * Set when a page shorter than 20 items arrives, and also while a request is in flight; while
     * it is true, loadMore shows the no-more state instead of fetching.
     */
    private boolean noMore = false;
    int type = 2;

    public DynamicFeedPresenter(Activity activity, int type)
    {
        // The WeakReference is dereferenced at once, so the field below ends up holding an
        // ordinary strong reference to the activity.
        WeakReference<Activity> weakActivityRf = new WeakReference<>(activity);
        this.activity = weakActivityRf.get();
        this.type = type;
    }

    @Override
    public void loadDynamics(boolean reset)
    {
        // blocks load-more until this page has arrived
        noMore = true;
        // Asks for 20 items per page, which matches the threshold below that decides whether more
        // pages exist.
        ApiClient.fetchTopicPaged("DonkeyFriend", page, 20, new ApiCallback2()
        {
            @Override
            public void onSuccess(String response)
            {
                if (getView() == null) return;
                // With reset, the old rows are dropped before appending, so a refresh replaces the
                // list instead of extending it.
                if (reset)
                {
                    dynamics.clear();
                    getView().resetList();
                }
                List<DynamicSpecific> newDynamics = JsonUtils.parseList(response, DynamicSpecific.class);
                // The empty state is shown only when the first page is empty; an empty later page
                // takes the else branch, adds nothing and sets noMore, since 0 < 20.
                if (newDynamics.size() == 0 && page == 1)
                {
                    getView().showEmpty();
                }
                else
                {
                    dynamics.addAll(newDynamics);
                    getView().showContent();
                    // The insert range starts at the old size: with 20 rows and 15 new ones, the
                    // size after addAll is 35, so the start is 35 - 15 = 20 and the count is 15.
                    getView().notifyItemsInserted(dynamics.size() - newDynamics.size(), newDynamics.size());
                    getView().onDataLoaded();
                    // A short page ends paging: 15 < 20 sets noMore, while a full page of 20
                    // leaves it false so the next loadMore fetches again.
                    noMore = newDynamics.size() < 20;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                if (getView() == null) return;
                getView().showError();
                getView().showToast(msg);
            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onFinish()
            {
                if (getView() == null) return;
                getView().stopRefreshing();
            }
        });
    }

    @Override
    public void loadMore()
    {
        if (getView() == null) return;
        if (!noMore)
        {
            getView().showLoadMore();
            page++;
            loadDynamics(false);
        }
        else
        {
            getView().showNoMore();
        }
    }

    @Override
    public void refresh()
    {
        page = 1;
        loadDynamics(true);
    }

    @Override
    public CommonAdapter<DynamicSpecific> createAdapter()
    {
        // Binds each row of the shared dynamics list to the item layout, with the presenter's
        // activity as the context.
        return new CommonAdapter<DynamicSpecific>(activity, R.layout.v_item_rv_hot, dynamics)
        {
            @Override
            protected void convert(ViewHolder holder, DynamicSpecific d, int position)
            {
                // Expects at least one source URL per item and shows the first one as the picture.
                holder.setImage(R.id.iv_pic, d.getDynamicSourceUrls().get(0).getDynamicSourceUrl());
                holder.setText(R.id.tv_content, d.getDynamicTextContent());
                if (d.getIcon() != null)
                {
                    holder.setImage(R.id.civ_pic2, d.getIcon());
                }
                holder.setText(R.id.tv_name, d.getNickName());

                // An isLike value of 1 renders the row as liked; any other value renders it
                // unliked.
                if (d.getIsLike() == 1)
                    updateLikeView(d, holder.getView(R.id.vest_follow_layout2), true);
                else
                    updateLikeView(d, holder.getView(R.id.vest_follow_layout2), false);
                // One shared listener serves every row. The item set as the button's tag on each
                // bind tells the listener which item was clicked, and a recycled row then points
                // at its current item.
                holder.setOnClickListener(R.id.vest_follow_layout2, likeListener);
                holder.setTag(R.id.vest_follow_layout2, d);

            }
        };
    }

    /**
     * Marks the like button selected with blue count text when liked, and unselected with grey
     * text otherwise, then writes the like count.
     */
    private void updateLikeView(DynamicSpecific d, View v, boolean like)
    {
        TextView likeTv = (TextView) v.findViewById(R.id.vest_follow_tv);
        if (like)
        {
            v.setSelected(true);
            likeTv.setTextColor(Color.parseColor("#33B2FB"));
        }
        else
        {
            v.setSelected(false);
            likeTv.setTextColor(Color.parseColor("#999999"));
        }
        likeTv.setText("" + d.getLikeNumber());
    }

    View.OnClickListener likeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            DynamicSpecific d = (DynamicSpecific) view.getTag();
            // Compares the current user's id with the poster's id turned into a string; on your
            // own post it shows a warning toast and sends no request.
            if (UserManager.getInstance().getUserId().equals("" + d.getUserId()))
            {
                ToastUtil.show(view.getContext(), "不能点赞自己哦！");
                return;
            }
            toggleLike(d.getDynamicId(), view);
        }
    };

    /**
     * The server decides the direction of the toggle, and the reply text tells which way it went.
     */
    private void toggleLike(final int dynamicId, final View view)
    {
        ApiClient.fetchByOrder(dynamicId, new ApiCallback2()
        {
            @Override
            public void onSuccess(String response)
            {
                // Reads the tag again when the reply arrives, because the row may have been
                // rebound to another item in the meantime; the id check drops the update in that
                // case.
                DynamicSpecific d = (DynamicSpecific) view.getTag();
                if (d == null || d.getDynamicId() != dynamicId) return;
                // A reply containing "add" counts as a new like (count +1, isLike 1); one
                // containing "remove" counts as an unlike (count -1, isLike 0); any other reply
                // leaves the item unchanged.
                if (response.contains("add"))
                {
                    d.setLikeNumber(d.getLikeNumber() + 1);
                    d.setIsLike(1);
                    updateLikeView(d, view, true);
                    ToastUtil.show(view.getContext(), "");
                }
                else if (response.contains("remove"))
                {
                    d.setLikeNumber(d.getLikeNumber() - 1);
                    d.setIsLike(0);
                    updateLikeView(d, view, false);
                    ToastUtil.show(view.getContext(), "");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                ToastUtil.show(view.getContext(), "");
            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onFinish()
            {
            }
        });
    }

    @Override
    public DynamicSpecific getItem(int position)
    {
        return dynamics.get(position);
    }

    //==================user follow part=======================

    public void follow(int friendId)
    {
        // Sends the current user's id and friendId as a string; success and failure only show a
        // toast.
        ApiClient.fetchDetail(UserManager.getInstance().getUserId(), "" + friendId, new ApiCallback2()
        {
            @Override
            public void onSuccess(String response)
            {
                if (getView() == null) return;
                getView().showToast("");

            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                if (getView() == null) return;
                getView().showToast(msg);
            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onFinish()
            {
            }
        });
    }

    public void unfollow(int dynamicId)
    {
        // Sends the current user's id and the given id as a string; the result is only reported
        // through a toast.
        ApiClient.fetchSummary(UserManager.getInstance().getUserId(), "" + dynamicId, new ApiCallback2()
        {
            @Override
            public void onSuccess(String response)
            {
                if (getView() == null) return;
                getView().showToast("");

            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                if (getView() == null) return;
                getView().showToast(msg);
            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onFinish()
            {
            }
        });

    }

    public int getFansCount(String userId, int defaultCount, Context context)
    {
        // Fan counts live in the "miban_cache" preferences under "idfans" plus the user id;
        // defaultCount is returned when nothing is stored.
        return context.getSharedPreferences("miban_cache", Context.MODE_PRIVATE).getInt("idfans" + userId, defaultCount);
    }

    public boolean isFollowing(String userId, Context context)
    {
        // Follow flags are stored under "idfollow" plus the user id and read as false when absent.
        return context.getSharedPreferences("miban_cache", Context.MODE_PRIVATE).getBoolean("idfollow" + userId, false);
    }

    public void setFollowing(String userId, boolean following, Context context)
    {
        // commit writes synchronously, so the value is stored before this method returns.
        context.getSharedPreferences("miban_cache", Context.MODE_PRIVATE).edit().putBoolean("idfollow" + userId, following).commit();
    }

    public void setFansCount(String userId, int count, Context context)
    {
        context.getSharedPreferences("miban_cache", Context.MODE_PRIVATE).edit().putInt("idfans" + userId, count).commit();
    }
}
