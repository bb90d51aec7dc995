/*
 * Loads a paged list of nearby users for a list screen and keeps two row lists: hotUsers, which
 * gets every parsed entry, and recommends, which gets every other entry starting at index 2 of
 * each page. loadData fetches a page and refresh restarts at page 1, clearing both lists once the
 * response arrives. loadMore moves page forward before fetching. After each append the view learns
 * which rows were inserted, so the adapters from createAdapter and createRecommendAdapter, built
 * over those two lists, can update. checkLineStatus and notifyVipStatus are separate one-off
 * lookups whose answers go back through view callbacks.
 */
package com.gartatix.ml.white.presenter;

import android.app.Activity;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.FindHotBean;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.LocationUtil;
import com.gartatix.ml.util.RandomUtils;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.adapter.CommonAdapter;
import com.gartatix.ml.util.adapter.base.ViewHolder;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.white.bean.VFindHotBean;
import com.gartatix.ml.white.contract.TopicContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindHotListPresenter extends BasePresenter<TopicContract.TopicPresenter> implements TopicContract.TopicView {
    /**
     * Every parsed entry from all loaded pages, in arrival order; the main adapter is built over
     * this list.
     */
    private List<FindHotBean> hotUsers = new ArrayList<>();
    /**
     * Subset of hotUsers, holding the entries at indices 2, 4, 6 and so on within each page; the
     * recommend adapter reads it.
     */
    private List<FindHotBean> recommends = new ArrayList<>();
    /**
     * One-based page number sent with each request; refresh sets it back to 1 and loadMore raises
     * it before fetching.
     */
    private int page = 1;
    /**
     * Recomputed on each success that appends rows: true when that page held fewer than 20
     * entries, which makes loadMore show "no more" instead of requesting.
     */
    private boolean isLastPage = false;
    private String area = "";
    private Activity activity;
    public FindHotListPresenter(Activity activity){
        this.activity = new WeakReference<>(activity).get();
        area = LocationUtil.getArea(activity);
    }

    @Override
    public void loadData(final boolean isRefresh) {
        // Requests 20 entries for the current page. Each callback checks getView() first, so a
        // response that arrives while no view is attached changes nothing, not even the lists.
        ApiClient.fetchByRange("DonkeyFriend", page,20,new ApiCallback2() {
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
                    // On refresh, old rows are dropped only once the new page has arrived, so a
                    // failed refresh leaves the previous list on screen.
                    if (isRefresh) {
                        hotUsers.clear();
                        recommends.clear();
                        getView().onListCleared();
                    }
                    // Entries are parsed as VFindHotBean, the subtype that the adapter's convert
                    // casts to when reading the name.
                    List<VFindHotBean> vFindHotBeen = JsonUtils.parseList(msg, VFindHotBean.class);
                    for (int i=0;i<vFindHotBeen.size();i++){
                        // Gives each entry a display distance string by dividing the random
                        // integer by 10.00, so 37 becomes "3.7".
                        vFindHotBeen.get(i).setJuli((RandomUtils.randomInt(5,200)/10.00)+"");
                        // every second entry after the first also goes to the recommend list
                        if (i !=0 && i % 2 == 0){
                            recommends.add(vFindHotBeen.get(i));
                        }
                    }
                    // Only an empty first page shows the empty state; an empty later page falls to
                    // the else branch, inserts zero rows and sets isLastPage.
                    if (vFindHotBeen.size() == 0 && page == 1) {
                        getView().showEmpty();
                    } else {
                        hotUsers.addAll(vFindHotBeen);
                        getView().showContent();
                        // The start index is the size before the append: with 20 rows held and 20
                        // new, the view is told rows 20 to 39 were inserted.
                        getView().notifyItemsInserted(hotUsers.size() - vFindHotBeen.size(), vFindHotBeen.size());
                        getView().onDataLoaded();
                        isLastPage = vFindHotBeen.size() < 20;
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
        // Does nothing without a view. page is raised before loadData and is not lowered if the
        // request fails.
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
        // isRefresh true makes onSuccess clear both lists and call onListCleared before appending
        // page 1.
        page = 1;
        loadData(true);
    }

    @Override
    public CommonAdapter<FindHotBean> createAdapter() {
        // The adapter is given the hotUsers field, the same list loadData appends to, so the
        // insert notifications match what it reads.
        return new CommonAdapter<FindHotBean>(activity, R.layout.m_item_rv_findcity1,hotUsers) {
            @Override
            protected void convert(ViewHolder holder, FindHotBean item, int position) {
                // Uses picUrl when it is present, otherwise the icon.
                holder.setImageUrl(R.id.civ_header, StringUtils.isEmpty (item.getPicUrl())?item.getIcon():item.getPicUrl());
                holder.setText(R.id.tv_name, ((VFindHotBean) item).getName());
                holder.setText(R.id.vest_tv_age, item.getAge()+"");
                holder.setText(R.id.tv_desc, item.getSignature());
                // An empty city shows the padded placeholder text instead.
                if(StringUtils.isNotEmpty(item.getCity())){
                    holder.setText(R.id.iv_city, item.getCity()+"");
                }else {
                    holder.setText(R.id.iv_city, "未知    ");
                }
            }
        };
    }

    /**
     * type 1 checks for a voice call and any other value for a video call. The view gets name when
     * the check passes and null when it fails. A response missing either required key, a failed
     * request or a parse error gives the view no callback at all.
     */
    public void checkLineStatus(final String name, final int type) {
        ApiClient.fetchByName(name, new ApiCallback2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        if (!jsonObject.has("receiveVideo") || !jsonObject.has("lineStatus")){
                            return;
                        }
                        // The locals hold differently named keys: receiveVideo holds
                        // "receiveCall", and receiveStatus holds "receiveVideo". For type 1, a missing
                        // "receiveCall" throws JSONException, which is only printed.
                        boolean receiveVideo = type == 1 && jsonObject.getBoolean("receiveCall");
                        boolean receiveStatus = jsonObject.getBoolean("receiveVideo");
                        int lineStatus = jsonObject.getInt("lineStatus");
                        if(type == 1){
                            // Passing needs lineStatus equal to 1 as well as a true receive flag.
                            if(receiveVideo && lineStatus == 1){
                                getView().onVoiceCallChecked(name);
                            }else {
                                getView().onVoiceCallChecked(null);
                            }
                        }else{
                            if(receiveStatus && lineStatus ==1 ){
                                getView().onVideoCallChecked(name);
                            }else {
                                getView().onVideoCallChecked(null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fetches the signed-in user's record and reports whether its isVip equals 1, passing the
     * caller's userVip and name through unchanged to onVipChecked. Failures are only logged.
     */
    public void notifyVipStatus(final boolean userVip, final String name) {
        ApiClient.fetchById( UserManager.getInstance().getUserId(),new ApiCallback2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.log(msg);
            }

            @Override
            public void onSuccess(String msg) {
                // The response is parsed before the view check, so this runs even when no view
                // will receive the result.
                UserInfoBean bean= JsonUtils.parseObject(msg, UserInfoBean.class);
                if (getView() != null) {
                    getView().onVipChecked(bean.getIsVip() == 1, userVip, name);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public FindHotBean getItem(int position) {
        return hotUsers.get(position);
    }

    /**
     * Positions index recommends, not hotUsers: for the first page, recommend index 0 is hot index
     * 2, 1 is 4, and so on.
     */
    public FindHotBean getRecommend(int position) {
        return recommends.get(position);
    }
    public CommonAdapter<FindHotBean> createRecommendAdapter(){
        // Builds the second adapter over recommends, binding only the avatar, by the same
        // picUrl-or-icon rule, and the nickname.
        return new CommonAdapter<FindHotBean>(activity, R.layout.vest_item_rv_findcity_t,recommends) {
            @Override
            protected void convert(ViewHolder holder, FindHotBean item, int position) {
                holder.setImageUrl(R.id.civ_header, StringUtils.isEmpty (item.getPicUrl())?item.getIcon():item.getPicUrl());
                holder.setText(R.id.tv_name, item.getNickName());

            }
        };
    }
}
