/*
 * Loads paged dynamic posts shown as cards with a cover picture, text, author and a like counter,
 * and handles liking, following and unfollowing. loadData appends each parsed page to dynamics,
 * the list the adapter from createAdapter reads, and reports the inserted range to the view.
 * refresh restarts at page 1 and loadMore moves to the next page. Each card's like area carries
 * its post as a view tag, which the click listener and the like response read back, so the counter
 * is updated in place on the bound card. The last four methods read and write follow flags and fan
 * counts in the "miban_cache" preferences, keyed per user string.
 */
package com.gartatix.ml.white.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

public class HotDynamicCardPresenter extends BasePresenter<DynamicDetailContract.DynamicDetailPresenter> implements DynamicDetailContract.DynamicDetailView {
    /**
     * Posts from all loaded pages; like responses change these objects in place.
     */
    private List<DynamicSpecific> dynamics = new ArrayList<>();
    private int page = 1;
    private boolean isLastPage = false;
    private String[] labels = new String[]{"B", "C", "D"};
    private String[] tags = new String[]{"学生妹", "风骚", "丝袜诱惑", "寂寞少女", "御姐", "教师", "健身", "可爱", "成熟姐姐", "陪聊", "喜欢帅哥","喝酒聊天","唱歌","难过了","制服控","情感","勾魂","知心姐姐诶","陪伴","性感","丰满","声优","熟女","旅行"};
    private Activity activity;
    int listType = 2;
    public HotDynamicCardPresenter(Activity activity,int listType){
        this.activity = new WeakReference<>(activity).get();
        this.listType = listType;
    }
    @Override
    public void loadData(final boolean isRefresh) {
        // Set before the request, so a loadMore while this request is pending shows "no more"
        // instead of starting a second one. A success that appends rows sets it again from the
        // page size, but a failure or an empty first page leaves it true.
        isLastPage = true;
        // Requests 20 posts for the current page.
        ApiClient.fetchWithPaging("DonkeyFriend", page,20,new ApiCallback2() {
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
                    // Existing rows are dropped only after the refresh response arrives.
                    if (isRefresh) {
                        dynamics.clear();
                        getView().onListCleared();
                    }
                    List<DynamicSpecific> dynamicSpecifics = JsonUtils.parseList( msg, DynamicSpecific.class);
                    // Parsing must give a list here. An empty first page shows the empty state,
                    // while an empty later page inserts nothing and sets isLastPage.
                    if (dynamicSpecifics.size() == 0 && page == 1) {
                        getView().showEmpty();
                    } else {
                        dynamics.addAll(dynamicSpecifics);
                        getView().showContent();
                        // Reports the appended range: with 20 rows before and 20 new, start is 20
                        // and count is 20.
                        getView().notifyItemsInserted(dynamics.size() - dynamicSpecifics.size(), dynamicSpecifics.size());
                        getView().onDataLoaded();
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
        // Fetches only while isLastPage is false, which also holds back loading while a loadData
        // request is pending.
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
        // page goes back to 1, and isRefresh makes the response replace dynamics rather than
        // extend it.
        page = 1;
        loadData(true);
    }

    @Override
    public CommonAdapter<DynamicSpecific> createAdapter() {
        return new CommonAdapter<DynamicSpecific>(activity, R.layout.v_item_rv_hot, dynamics) {
            @Override
            protected void convert(ViewHolder holder, DynamicSpecific item, int position) {
                // Each post needs at least one source URL; the first one becomes the card picture.
                holder.setImageUrl(R.id.iv_pic, item.getDynamicSourceUrls().get(0).getDynamicSourceUrl());
                holder.setText(R.id.tv_content, item.getDynamicTextContent());
                // The avatar is set only when an icon exists.
                if(item.getIcon() != null){
                    holder.setImageUrl(R.id.civ_pic2,item.getIcon());
                }
                holder.setText(R.id.tv_name,item.getNickName());
                holder.setText(R.id.vest_follow_tv, item.getLikeNumber() + "");
                // isLike equal to 1 draws the like area as selected; any other value draws it
                // unselected.
                if(item.getIsLike() == 1){
                    updateLikeView(item, holder.getView(R.id.vest_follow_layout2), true);
                }else{
                    updateLikeView(item, holder.getView(R.id.vest_follow_layout2), false);
                }
                // The tag ties the like area to the post bound now, so the shared listener and any
                // later like response act on the right item.
                holder.setOnClickListener(R.id.vest_follow_layout2, likeClickListener);
                holder.setTag(R.id.vest_follow_layout2, item);
            }
        };
    }
    @Override
    public DynamicSpecific getItem(int position) {
        return dynamics.get(position);
    }

    /**
     * Marks v as selected with blue text when liked, or unselected with grey text when not, then
     * shows the item's current like count. v must contain a TextView with id vest_follow_tv.
     */
    private void updateLikeView(DynamicSpecific item, View v, boolean like) {
        TextView tv = (TextView) v.findViewById(R.id.vest_follow_tv);
        if (like) {
            v.setSelected(true);
            tv.setTextColor(Color.parseColor("#33B2FB"));
        } else {
            v.setSelected(false);
            tv.setTextColor(Color.parseColor("#999999"));
        }
        tv.setText(item.getLikeNumber() + "");
    }

    /**
     * One listener is shared by every card; it reads the post from the clicked view's tag set in
     * convert.
     */
    View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final DynamicSpecific item = (DynamicSpecific) view.getTag();
            // The signed-in user id is compared as a string with the post's userId, so 42 becomes
            // "42". Liking your own post stops here with a toast.
            if (UserManager.getInstance().getUserId().equals(item.getUserId()+"")) {
                ToastUtil.show(view.getContext(), "不能点赞自己哦！");
                return;
            }
            likeDynamic(item.getDynamicId(), view);
        }
    };

    /**
     * The server's response sets the direction. A body containing "add" raises the count by one
     * and marks the post liked, and one containing "remove" lowers it and clears the flag. Any
     * other body changes nothing, and a failure only shows a toast.
     */
    private void likeDynamic(final int dynamicId, final View view) {
        ApiClient.fetchByOrder(dynamicId, new ApiCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(view.getContext(), "点赞失败！");
            }

            @Override
            public void onSuccess(String msg) {
                // The tag is read again because the card may have been bound to another post while
                // the request ran; only a matching dynamicId is updated.
                final DynamicSpecific item = (DynamicSpecific) view.getTag();
                if (null != item && item.getDynamicId() == dynamicId) {
                    if (msg.contains("add")) {
                        item.setLikeNumber(item.getLikeNumber() + 1);
                        item.setIsLike(1);
                        updateLikeView(item, view, true);
                        ToastUtil.show(view.getContext(), "点赞成功！");
                    } else if (msg.contains("remove")) {
                        item.setLikeNumber(item.getLikeNumber() - 1);
                        item.setIsLike(0);
                        updateLikeView(item, view, false);
                        ToastUtil.show(view.getContext(), "取消点赞！");
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Follows userId for the signed-in user. On success it marks view selected if the post tagged
     * on it still belongs to that user. Messages reach the view only while one is attached.
     */
    public void followUser(final int userId, final View view) {
        ApiClient.fetchDetail( UserManager.getInstance().getUserId(),userId+"", new ApiCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showMessage(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    getView().showMessage("关注成功");
                    final DynamicSpecific item = (DynamicSpecific) view.getTag();
                    if (null != item && item.getUserId() == userId) {
                        view.setSelected(true);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Unfollows userId for the signed-in user. Unlike followUser, it only reports a message and
     * leaves view's state unchanged.
     */
    public void unfollowUser(final int userId, final View view) {
        ApiClient.fetchSummary( UserManager.getInstance().getUserId(),userId+"", new ApiCallback2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showMessage(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    getView().showMessage("取消关注");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Returns the int under "idfans" + key in "miban_cache", or number when nothing is stored; the
     * parameter is reused to hold the result.
     */
    public int getFansCount(String key, int number, Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        number = mSharedPreferences.getInt("idfans" + key, number);
        return number;
    }

    /**
     * Reads the boolean under "idfollow" + key, giving false when it is absent.
     */
    public boolean isFollowed(String key, Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean("idfollow" + key, false);
    }

    /**
     * Stores the boolean argument under "idfollow" + key, the key isFollowed reads. commit writes
     * synchronously and its result is ignored.
     */
    public void setFollowed(String key, boolean isFansCount, Context context) {
        SharedPreferences mInfo = context.getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        mInfo.edit().putBoolean("idfollow" + key, isFansCount).commit();
    }

    /**
     * Stores number under "idfans" + key, which getFansCount reads back.
     */
    public void setFansCount(String key, int number, Context context) {
        SharedPreferences mInfo = context.getSharedPreferences("miban_cache", Context.MODE_PRIVATE);
        mInfo.edit().putInt("idfans" + key, number).commit();
    }

}
