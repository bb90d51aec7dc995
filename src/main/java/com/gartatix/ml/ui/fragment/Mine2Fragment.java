/*
 * Shows the signed-in user's profile screen: avatar, name, age badge, grades, ID, follow and fan
 * counts, VIP state, and entries that open other activities. A lazily created MinePresenter drives
 * it. onResume and onHiddenChanged ask the presenter to refresh, and it calls back through the
 * MineContract.View2 methods refreshUserInfo, setVipPriceText and setupScrollListener.
 * refreshUserInfo reads the cached user from UserManager into the bound views. The scroll listener
 * fades a compact top bar in as the page scrolls. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.gartatix.ml.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.contract.MineContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.presenter.MinePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.CallSettingActivity;
import com.gartatix.ml.ui.activity.CharmValueActivity;
import com.gartatix.ml.ui.activity.FansActivity;
import com.gartatix.ml.ui.activity.GiftListActivity;
import com.gartatix.ml.ui.activity.HaoActivity;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.activity.MyPurseActivity;
import com.gartatix.ml.ui.activity.SuggestActivity;
import com.gartatix.ml.ui.activity.VipCenterActivity;
import com.gartatix.ml.ui.activity.vt.MySettingActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.bigpicture.ImageViewerActivity;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.view.TranslucentScrollView;

import java.util.ArrayList;

/**
 * 我的
 */
public class Mine2Fragment extends BaseMVPFragment implements MineContract.View2 {

    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(com.gartatix.ml.R.id.tv_mgrade)
    TextView tvMgrade;
    @BindView(com.gartatix.ml.R.id.tv_hgrade)
    TextView tvHgrade;
    @BindView(com.gartatix.ml.R.id.tv_id)
    TextView tvId;
    @BindView(com.gartatix.ml.R.id.tv_vipprice)
    TextView tvVipprice;
    @BindView(com.gartatix.ml.R.id.ll_vipCenter)
    LinearLayout llVipCenter;
    @BindView(com.gartatix.ml.R.id.ll_purse)
    LinearLayout llPurse;
    //等级
    @BindView(com.gartatix.ml.R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(com.gartatix.ml.R.id.ll_callsetting)
    LinearLayout llCallsetting;
    //礼物
    @BindView(com.gartatix.ml.R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.ll_suggest)
    LinearLayout llSuggest;
    //设置
    @BindView(com.gartatix.ml.R.id.ll_setting)
    LinearLayout llSetting;
    //我的主页
    @BindView(com.gartatix.ml.R.id.tv_myhome)
    TextView tvMyhome;
    //关注数量
    @BindView(com.gartatix.ml.R.id.tv_concernnum)
    TextView tvConcernnum;
    //关注
    @BindView(com.gartatix.ml.R.id.ll_concern)
    LinearLayout llConcern;
    //粉丝数量
    @BindView(com.gartatix.ml.R.id.tv_fansnum)
    TextView tvFansnum;
    //粉丝
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(com.gartatix.ml.R.id.ll_level)
    LinearLayout llLevel;
    @BindView(com.gartatix.ml.R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @BindView(com.gartatix.ml.R.id.tv_vip_date)
    TextView tvVipDate;
    @BindView(com.gartatix.ml.R.id.ll_vip_data)
    LinearLayout llVipData;
    @BindView(com.gartatix.ml.R.id.nestscrollview)
    TranslucentScrollView nestscrollview;
    @BindView(com.gartatix.ml.R.id.ll_bar)
    LinearLayout llBar;
    @BindView(R.id.topbar)
    View topbar;
    @BindView(com.gartatix.ml.R.id.tv_bar_id)
    TextView tvBarId;
    @BindView(com.gartatix.ml.R.id.tv_bar_myhome)
    TextView tvBarMyhome;
    /**
     * Together with titleBarHeight, sets where the top bar becomes fully opaque. Both are read
     * from dimension resources in setupScrollListener and stay 0 until it runs.
     */
    private float scrollThreshold;



    /**
     * Created on first use by getPresenter. createPresenter, onResume and onHiddenChanged all
     * share this one instance.
     */
    private MinePresenter presenter;

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;

    @Override
    protected BasePresenter createPresenter() {
        // Returns the same lazily built presenter that the lifecycle callbacks use, rather than
        // building a second one.
        return getPresenter();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Passes topbar as the status-bar placeholder view and requests dark status-bar text.
        immersionBar.statusBarView(topbar)
                .statusBarDarkFont(true)
                .init();
    }

    private float titleBarHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view from the base class is not used; this method inflates its own layout and
        // returns that.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(com.gartatix.ml.R.layout.fragment_mine2, container, false);
        // Must run before any bound field is touched. unbind in onDestroyView undoes it.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }


    protected MinePresenter getPresenter() {
        // Built on the first call with the fragment's context; later calls reuse it.
        if (presenter == null) {
            presenter = new MinePresenter(context);
        }
        return presenter;
    }

    @Override
    public void refreshUserInfo() {
        // Both VIP views are hidden first so a state from an earlier refresh cannot linger. With
        // no cached user they stay hidden, and the other fields keep their previous text.
        tvVipprice.setVisibility(View.GONE);
        llVipData.setVisibility(View.GONE);
        UserInfoBean userInfoBean = UserManager.getUserInfo();
        if (userInfoBean != null) {
            ImageLoader.loadImage(userInfoBean.getIcon(), context, civHeader);
            // Only an isVip value of 1 counts as VIP. A VIP sees the VIP date row; anyone else
            // sees the price text.
            boolean isVip = userInfoBean.getIsVip() == 1;
            ivVipIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);
            applyVipStyle(isVip, tvName, civHeader);
            if (isVip) {
                llVipData.setVisibility(View.VISIBLE);
                tvVipDate.setText(String.valueOf(userInfoBean.getVipDate()));
            } else {
                tvVipprice.setVisibility(View.VISIBLE);
            }

            // The header line shows the ID with an "ID:" prefix, while the top bar shows it bare.
            tvId.setText("ID:" + userInfoBean.getUserId());
            tvBarId.setText(userInfoBean.getUserId());
            tvName.setText(userInfoBean.getNickName());
            tvMgrade.setText(userInfoBean.getmGrade());
            tvHgrade.setText(userInfoBean.getvGrade());


            // An age of 0 is shown as "20". Any other value is shown as it is, so 25 shows "25".
            tvAge.setText(userInfoBean.getAge() == 0 ? "20" : userInfoBean.getAge() + "");
            // A sex of 1 gets the find_boy background; any other value gets find_girl.
            if (userInfoBean.getSex() == 1) {
                tvAge.setBackgroundResource(com.gartatix.ml.R.drawable.find_boy);
            } else {
                tvAge.setBackgroundResource(com.gartatix.ml.R.drawable.find_girl);
            }
            tvConcernnum.setText(userInfoBean.getFollowSum() + "");
            tvFansnum.setText(userInfoBean.getFansSum() + "");
        }
    }


    @Override
    public void setVipPriceText(String priceText) {
        tvVipprice.setText(priceText);
    }

    /**
     * The non-VIP branch resets the text colour to black and the border width to 0, so a user who
     * loses VIP status loses the styling on the next refresh. The border colour is left as it was.
     */
    private void applyVipStyle(boolean isVip, TextView nameView, CircleImageView headerView) {
        if (isVip) {
            Context context = nameView.getContext();
            nameView.setTextColor(ContextCompat.getColor(context, com.gartatix.ml.R.color.orange3));
            headerView.setBorderColor(Color.parseColor("#FFCD26"));
            headerView.setBorderWidth(2);
        } else {
            Context context = nameView.getContext();
            nameView.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            headerView.setBorderWidth(0);
        }
    }


    @Override
    public void onDataChanged(int type, int count) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void setupScrollListener() {
        scrollThreshold = getResources().getDimension(R.dimen.s_80);
        titleBarHeight = getResources().getDimension(R.dimen.s_40);
        nestscrollview.setOnScrollChangedListener(new TranslucentScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Example with the dimensions resolving to 80 and 40 px, a range of 40. scrollY 0
                // gives (40-0)/40 = 1, so alpha is 0 and the bar is gone. scrollY 20 gives alpha
                // 0.5. scrollY 60 gives -0.5, which is clamped to 0, so alpha is 1. The clamp
                // keeps alpha at most 1 however far the page scrolls.
                float distanceY = who.getScrollY();
                float maxDistanceY = scrollThreshold - titleBarHeight;
                float alpha = 1 - Math.max((maxDistanceY - distanceY) / maxDistanceY, 0.0f);
                // Using GONE at exactly 0 keeps the invisible bar, including tv_bar_myhome, from
                // taking taps.
                llBar.setVisibility(alpha == 0 ? View.GONE : View.VISIBLE);
                llBar.setAlpha(alpha);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the profile each time the fragment returns to the foreground.
        getPresenter().refreshUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not trigger onResume, so a fragment shown again after
        // being hidden refreshes here instead.
        if (!hidden) {
            getPresenter().refreshUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base class tears down. The fields are null from here
        // on, so refreshUserInfo must not run after this.
        unbinder.unbind();
    }

    @OnClick({com.gartatix.ml.R.id.ll_vipCenter, com.gartatix.ml.R.id.ll_setting, com.gartatix.ml.R.id.ll_purse,
            com.gartatix.ml.R.id.ll_callsetting, com.gartatix.ml.R.id.ll_gift, R.id.ll_suggest, com.gartatix.ml.R.id.tv_myhome,
            com.gartatix.ml.R.id.ll_concern, R.id.ll_fans, R.id.civ_header, com.gartatix.ml.R.id.ll_level,
            com.gartatix.ml.R.id.tv_bar_myhome
    })
    public void onViewClicked(View view) {
        // Each case opens one activity, with the host activity as the context.
        switch (view.getId()) {
            case com.gartatix.ml.R.id.ll_level://等级列表
                // These branches read getUserInfo(); with no user loaded (a signed-out start) the tap
                // is ignored. The sex split matches the age badge: 1 opens HaoActivity, anything else
                // CharmValueActivity.
                if (UserManager.getUserInfo() == null) break;
                if (UserManager.getUserInfo().getSex() == 1) {
                    HaoActivity.launch(activity);
                } else {
                    CharmValueActivity.start(activity);
                }
                break;
            case com.gartatix.ml.R.id.ll_vipCenter://会员中心
                VipCenterActivity.start(activity);
                break;
            case com.gartatix.ml.R.id.ll_purse://我的钱包
                MyPurseActivity.start(activity);
                break;
            case com.gartatix.ml.R.id.ll_callsetting://通话设置
                CallSettingActivity.start(activity);
                break;
            case com.gartatix.ml.R.id.ll_gift://我的礼物
                if (UserManager.getUserInfo() == null) break;
                GiftListActivity.start(activity,UserManager.getUserInfo().getUserId(),"");
                break;
            case R.id.ll_suggest://意见反馈
                SuggestActivity.start(activity);
                break;
            case com.gartatix.ml.R.id.tv_myhome://我的主页
                if (UserManager.getUserInfo() == null) break;
                MyInfoActivity.start(UserManager.getUserInfo().getUserId(), activity);
                break;
            case com.gartatix.ml.R.id.ll_concern://关注
                // The two entries open FansActivity differing only by this number: 1 from
                // ll_concern, 2 from ll_fans.
                FansActivity.start(activity, 1);
                break;
            case R.id.ll_fans://粉丝
                FansActivity.start(activity, 2);
                break;
            case com.gartatix.ml.R.id.ll_setting: //设置
                MySettingActivity.start(activity);
                break;
            case R.id.civ_header:
                if (UserManager.getUserInfo() == null) break;
                // Wraps the single avatar URL in a list and opens the viewer at index 0.
                ArrayList<String> list = new ArrayList<>();
                list.add(UserManager.getUserInfo().getIcon());
                ImageViewerActivity.start(activity, list, 0);
                break;
            // The top bar's home entry does the same as tv_myhome: it opens the user's own info
            // page.
            case com.gartatix.ml.R.id.tv_bar_myhome:
                if (UserManager.getUserInfo() == null) break;
                MyInfoActivity.start(UserManager.getUserInfo().getUserId(), activity);
                break;
            default:
                break;
        }
    }
}
