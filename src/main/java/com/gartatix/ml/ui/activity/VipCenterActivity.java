/*
 * Shows the signed-in user's profile and VIP status, lists price and perk rows, and runs the
 * purchase flow from a price row. The header is filled from UserManager's user info. The two lists
 * use adapters owned by the presenter, which is created lazily so every caller shares one
 * instance. The presenter reports back through showContent, showError, refreshAdapters and
 * onRequestFinished. Tapping a price opens BuyCoinDialog, confirming calls pay, and the outcome
 * arrives as a PayEvent that refreshes the user info and the VIP label.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.contract.VipCenterContract;
import com.gartatix.ml.event.PayEvent;
import com.gartatix.ml.presenter.VipCenterPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.adapter.VipPowerAdapter;
import com.gartatix.ml.ui.adapter.VipPriceAdapter;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.adapter.ClickableAdapter;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.ViewUtils;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.view.dialog.BuyCoinDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * vip中心页面
 */

public class VipCenterActivity extends MVPBaseActivity implements VipCenterContract.View{

    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(com.gartatix.ml.R.id.tv_isVip)
    TextView tvIsVip;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(com.gartatix.ml.R.id.rv_price)
    RecyclerView rvPrice;
    @BindView(com.gartatix.ml.R.id.rv_power)
    RecyclerView rvPower;
    @BindView(com.gartatix.ml.R.id.tv_hgrade)
    TextView tvHgrade;
    @BindView(com.gartatix.ml.R.id.tv_mgrade)
    TextView tvMgrade;

    private VipPriceAdapter priceAdapter;
    private VipPowerAdapter powerAdapter;
    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
    @BindView(R.id.topbar)
    View topbar;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the lazy getter, so the base class and this activity's own calls share the
        // same presenter.
        return getPresenter();
    }

    public static void start(Activity context){
        context.startActivity(new Intent(context,VipCenterActivity.class));
    }
    @Override
    protected void initTopBar() {
        super.initTopBar();
        TopBarBuilder.get().setTopBar(R.id.topbar).apply();
    }

    /**
     * Null until the first getPresenter call, which constructs it with this activity as its view.
     */
    VipCenterPresenter presenter;
    protected VipCenterPresenter getPresenter(){
        if(presenter==null){
            presenter=new VipCenterPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.activity_vip_center;
    }

    @Override
    public void initData() {
        // Shows the loading state first; it stays until the presenter calls showContent or
        // showError.
        emptyLayout.showLoading();
        UserInfoBean userInfo = UserManager.getUserInfo();
        ImageLoader.loadImage(userInfo.getIcon(), this,civHeader);
        tvNickname.setText(userInfo.getNickName());
        // Only isVip equal to 1 shows the VIP label; any other value shows the ordinary-user
        // label.
        tvIsVip.setText(userInfo.getIsVip()==1?"VIP用户":"普通用户");
        tvMgrade.setText(userInfo.getmGrade());
        tvHgrade.setText(userInfo.getvGrade());
        // An age of 0 is displayed as "20"; any other value is shown as is, e.g. 25 gives "25".
        tvAge.setText(userInfo.getAge()==0?"20":(userInfo.getAge()+""));
        // Only sex 1 gets the boy background; every other value, 0 included, gets the girl one.
        if (userInfo.getSex() == 1) {//男
            tvAge.setBackgroundResource(com.gartatix.ml.R.drawable.find_boy);
        } else {//女
            tvAge.setBackgroundResource(com.gartatix.ml.R.drawable.find_girl);
        }
        getPresenter().loadData();
    }

    @Override
    public void initView() {
        layoutTopbarTvTitle.setText("VIP中心");
        priceAdapter = getPresenter().getPriceAdapter();
        powerAdapter = getPresenter().getPowerAdapter();
        // With nested scrolling off, these lists do not scroll on their own inside a scrolling
        // parent.
        rvPrice.setNestedScrollingEnabled(false);
        rvPower.setNestedScrollingEnabled(false);
        rvPrice.setLayoutManager(new LinearLayoutManager(this));
        rvPower.setLayoutManager(new LinearLayoutManager(this));
        rvPrice.setAdapter(priceAdapter);
        rvPower.setAdapter(powerAdapter);
        // The item is looked up from the presenter by position each time, both for the dialog text
        // and again at confirm time for the VIP id.
        priceAdapter.setListener(new ClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, final int position) {
                new BuyCoinDialog(VipCenterActivity.this).builder().setTitle("￥"+getPresenter().getItem(position).getPrice())
                        .setMessage(getPresenter().getItem(position).getShowDesc())
                        .setOnConfirmListener(new BuyCoinDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(int payType) {
                                // The loading indicator shown here is dismissed by
                                // onRequestFinished.
                                showLoading("加载中");
                                getPresenter().pay(payType,getPresenter().getItem(position).getVipId());
                            }
                        })
                        .show();
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }

    /**
     * Delivered on the main thread, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event){
        // On success only the VIP label is updated after the refresh; the other header fields keep
        // their earlier values.
        if(event.isSuccess()){
            showToast("支付成功");
            showLoading("加载中");
            UserManager.refreshUserInfo(new UserManager.UserCallback() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    tvIsVip.setText(UserManager.getUserInfo().getIsVip()==1?"VIP用户":"普通用户");
                }
                @Override
                public void onFailure(int errorCode, String message) {
                    dismissLoading();
                    showToast(message);
                }
            });
        }else{
            showToast(event.getMessage());
        }
        // Runs after both success and failure.
        ViewUtils.refresh(tvNickname);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this,message);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {
        // Shows the error state with empty text; its retry button reshows loading and repeats
        // loadData.
        emptyLayout.showError("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                getPresenter().loadData();
            }
        });
    }

    @Override
    public void showContent() {
        emptyLayout.showContent();
    }

    /**
     * Needs initView to have run first, since the adapters are assigned there.
     */
    @Override
    public void refreshAdapters() {
        priceAdapter.notifyDataSetChanged();
        powerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFinished() {
        dismissLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler through
        // VipCenterActivity_ViewBinding; until this call those fields are null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.layout_topbar_iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
                finish();
                break;
        }
    }
}
