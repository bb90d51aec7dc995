/*
 * Shows the user's tier screen: the avatar, the current tier label, a seek bar and a text
 * comparing points reached with the points needed for the next tier, and a list of tiers. initView
 * pads the root layout for the status bar, sets a vertical layout manager and calls loadData.
 * loadData first fills the header from the locally cached user, then starts two server requests,
 * one for the tier list and one for the user's icon. The back icon and the top-up button share
 * onViewClicked, which tells them apart by view id.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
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
import com.gartatix.ml.api.ListCallback;
import com.gartatix.ml.api.ObjectCallback;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.bean.Grade;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.adapter.GradeAdapter2;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.view.CircleImageView;

import java.util.List;

public class HaoActivity extends WCBaseActivity{

    /**
     * Takes no extras, because everything shown is read from the cached user and from the server.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, HaoActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.gartatix.ml.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(com.gartatix.ml.R.id.rcy_charm_value)
    RecyclerView rcyCharmValue;
    @BindView(com.gartatix.ml.R.id.sb_charm_value)
    SeekBar sbCharmValue;
    @BindView(com.gartatix.ml.R.id.tv_lable_grade)
    TextView tvLableGrade;
    @BindView(com.gartatix.ml.R.id.tv_hint)
    TextView tvHint;
    @BindView(com.gartatix.ml.R.id.tv_show_value)
    TextView tvShowValue;
    @BindView(com.gartatix.ml.R.id.ll_hao)
    LinearLayout llHao;

    @OnClick({R.id.iv_back, com.gartatix.ml.R.id.bt_top_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case com.gartatix.ml.R.id.bt_top_up:
                MyPurseActivity.start(this);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.fragment_hao_specific;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).init();
        int measureHeight = ImmersionBar.getStatusBarHeight(this);
        // Top padding equals the status bar height and bottom padding is 24 less, so a 63-pixel
        // bar gives a top of 63 and a bottom of 39.
        llHao.setPadding(0, measureHeight, 0, measureHeight - 24);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter is set only when the tier list arrives, so the list stays empty until then.
        rcyCharmValue.setLayoutManager(manager);
        loadData();
    }



    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        finish();
       return true;
    }

    /**
     * 准备数据
     */
    private void loadData() {
        showGradeInfo();
        // The callback builds a new adapter from the parsed Grade list and sets it on the list.
        ApiService2.getGrade(2, new ListCallback<Grade>(Grade.class) {
            @Override
            public void onListParsed(List<Grade> list) {
                GradeAdapter2 adapter = new GradeAdapter2(list);
                rcyCharmValue.setAdapter(adapter);
            }
        });
        // The user id comes from shared preferences with an empty default. Only the icon is taken
        // from this response; the tier numbers still come from UserManager.
        ApiService2.getUserInfo((String) SpUtils.get("user_id",""),new ObjectCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onParsed(UserInfoBean userInfoBean) {
                Glide.with(MyApplication.getAppContext())
                        .load(userInfoBean.getIcon())
                        .into(ivUserIcon);
            }
        });
    }



    private void showGradeInfo() {
        UserInfoBean userInfo =  UserManager.getUserInfo();
        StringBuilder builder = new StringBuilder(50);
        // With no cached user, the label and bar keep their layout values and the value text is
        // set empty. Otherwise a user with 350 of 1000 points gives a bar with max 1000 at
        // progress 350 and the text "350/1000".
        if (userInfo != null) {
            tvLableGrade.setText(userInfo.getvGrade());
            sbCharmValue.setMax(userInfo.getvNextGradeSum());
            sbCharmValue.setProgress(userInfo.getvGradeSum());
            builder.append(userInfo.getvGradeSum()).append("/").append(userInfo.getvNextGradeSum());
        }
        tvShowValue.setText(builder.toString());
        tvTitle.setText("我的壕等级");
        tvHint.setText("(用户最近3个月充值金币+赚取金币)总和");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
