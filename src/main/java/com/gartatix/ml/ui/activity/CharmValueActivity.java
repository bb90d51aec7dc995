/*
 * Shows the user's charm level: the grade name, a progress bar of the current sum toward the next
 * grade, a list of grades, and the user's avatar. The grade text and progress come at once from
 * the cached UserInfoBean. The grade list and avatar are fetched through ApiService2 and filled in
 * when their callbacks return. The back icon and the back key both close the screen. The immersion
 * bar set up in initView is released in onDestroy.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.bean.Grade;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.adapter.GradeAdapter;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.view.CircleImageView;

import java.util.List;

/**
 * 魅力值详情
 */
public class CharmValueActivity extends WCBaseActivity {


    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.iv_user_icon) CircleImageView ivUserIcon;
    @BindView(com.gartatix.ml.R.id.tv_title) TextView tvTitle;
    @BindView(com.gartatix.ml.R.id.tv_lable_grade) TextView tvLableGrade;
    @BindView(com.gartatix.ml.R.id.sb_charm_value) SeekBar sbCharmValue;
    @BindView(com.gartatix.ml.R.id.tv_show_value) TextView tvShowValue;
    @BindView(com.gartatix.ml.R.id.rcy_charm_value) RecyclerView rcyCharmValue;
    @BindView(com.gartatix.ml.R.id.tv_hint) TextView tvHint;
    @BindView(com.gartatix.ml.R.id.ll_charm) LinearLayout llCharm;

    public static void start(Activity context) {
        Intent i = new Intent(context, CharmValueActivity.class);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.fragment_charm_value;
    }

    @Override
    public void initView() {
        ImmersionBar.with(CharmValueActivity.this).init();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // Top padding equals the status bar height and bottom padding is 24 pixels less: a
        // 72-pixel status bar gives 72 on top and 48 at the bottom.
        llCharm.setPadding(0, statusBarHeight, 0, statusBarHeight - 24);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcyCharmValue.setLayoutManager(layoutManager);
        initData();
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        finish();
        return true;
    }

    /**
     * 初始化组件数据
     */
    private void initData() {
        showGradeInfo();
        // Each response builds a new GradeAdapter, which replaces any adapter already set on the
        // list.
        ApiService2.getGrade(1, new com.gartatix.ml.api.ListCallback<Grade>(Grade.class) {
            @Override
            public void onListParsed(List<Grade> list) {
                GradeAdapter gradeAdapter = new GradeAdapter(list);
                rcyCharmValue.setAdapter(gradeAdapter);
            }
        });

        // The user id is read through SpUtils under "user_id", with an empty string as the
        // default. Only the avatar of the returned user is used; the grade values shown stay those
        // of the cached bean.
        ApiService2.getUserInfo((String) SpUtils.get("user_id", ""), new com.gartatix.ml.api.ObjectCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onParsed(UserInfoBean bean) {
                // Loads with the application context, so the image request is tied to the
                // application rather than to this activity.
                Glide.with(MyApplication.getAppContext())
                        .load(bean.getIcon())
                        .into(ivUserIcon);
            }
        });
    }

    private void showGradeInfo() {
        UserInfoBean userInfo = UserManager.getUserInfo();
        StringBuilder valueShowBuilder = new StringBuilder(50);
        if (userInfo != null) {
            tvLableGrade.setText(userInfo.getmGrade());
            // Max is set before progress because SeekBar clamps progress to the current max. With
            // 350 of 500, setting progress first against the default max of 100 would leave it at
            // 100.
            sbCharmValue.setMax(userInfo.getmNextGradeSum());
            sbCharmValue.setProgress(userInfo.getmGradeSum());
            valueShowBuilder.append(userInfo.getmGradeSum()).append("/").append(userInfo
                    .getmNextGradeSum());
        }
        // Without a cached user, the value label is set to an empty string, and the seek bar and
        // grade label keep their layout values.
        tvShowValue.setText(valueShowBuilder.toString());
        tvTitle.setText("我的魅力等级");
        tvHint.setText("用户最近3个月赚取的钻石总和，可提现");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the immersion bar set up in initView, after the base class's own teardown has
        // run.
        ImmersionBar.with(CharmValueActivity.this).destroy();
    }
}
