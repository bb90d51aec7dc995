/*
 * Shows the coin recharge screen: a list of coin price options, the user's current coin balance,
 * and two tabs that choose the payment channel. Loading prices, loading the balance and paying are
 * handed to a lazily created BuyGoldPresenter. The presenter answers through the
 * PayContract.PayView methods, which fill the list, hide or show the empty/error layout, set the
 * balance and dismiss the loading dialog. Payment results arrive separately as PayEvent posts on
 * the main thread, and a success reloads the balance. The chosen channel is kept in payType and
 * read at the moment a price row is tapped.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.contract.PayContract;
import com.gartatix.ml.event.PayEvent;
import com.gartatix.ml.presenter.BuyGoldPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.adapter.GoldPriceAdapter2;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.view.LoadingEmptyLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyGoldActivity extends MVPBaseActivity implements PayContract.PayView {

    private GoldPriceAdapter2 priceAdapter;
    private BuyGoldPresenter presenter;
    private int payType = 1; // 1支付宝 2微信支付
    @BindView(R.id.layout_topbar_iv_left) ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_left) TextView layoutTopbarTvLeft;
    @BindView(R.id.layout_topbar_tv_right) TextView layoutTopbarTvRight;
    @BindView(R.id.layout_topbar_tv_title) TextView layoutTopbarTvTitle;
    @BindView(R.id.emptyLayout) LoadingEmptyLayout emptyLayout;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to getPresenter so the base class and this activity's own calls share one
        // presenter instance, whichever of them asks first.
        return getPresenter();
    }

    public static void start(Activity context) {
        Intent i = new Intent(context, BuyGoldActivity.class);
        context.startActivity(i);
    }

    /**
     * Builds the presenter on first use. initView, loadData and onResume all reach it through
     * here, so it is created once per activity instance.
     */
    protected BuyGoldPresenter getPresenter() {
        if (presenter == null) {
            presenter = new BuyGoldPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.activity_my_gold;
    }

    @Override
    public void loadData() {
        // Shows the spinner before both requests start; hideEmptyView or showEmptyError replaces
        // it once the presenter reports back.
        emptyLayout.showLoading();
        getPresenter().loadPrices();
        getPresenter().loadGoldCount();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        immersionBar.transparentStatusBar().titleBar(R.id.topbar)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance each time the screen comes back to the foreground, so a balance that
        // changed while the screen was hidden is shown on return.
        getPresenter().loadGoldCount();
    }

    @Override
    public void initView() {
        layoutTopbarTvTitle.setText("金币充值");
        // The presenter supplies the adapter and owns the price list behind it. refreshAdapter
        // only notifies the adapter, so the data must be changed on the presenter side first.
        priceAdapter = getPresenter().getAdapter();
        rvPrice.setNestedScrollingEnabled(false);
        rvPrice.setLayoutManager(new LinearLayoutManager(this));
        rvPrice.setAdapter(priceAdapter);

        priceAdapter.setListener(new GoldPriceAdapter2.OnCoinSelectListener() {
            @Override
            public void onCoinSelected(int index) {
                showLoadingDialog("加载中");
                // index is the position of the tapped price row, and payType is read at this
                // moment. The tab picked last before the tap decides the channel: tapping row 2
                // after choosing the second tab calls pay(2, 2).
                getPresenter().pay(payType, index);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // On success the balance is reloaded behind a loading dialog. On failure only the event's
        // message is shown and the balance is left as it was.
        if (event.isSuccess()) {
            showToast("支付成功");
            showLoadingDialog("加载中");
            getPresenter().loadGoldCount();
        } else {
            showToast(event.getMessage());
        }
    }

    @OnClick({R.id.layout_topbar_iv_left, R.id.layout_topbar_tv_left, R.id.layout_topbar_tv_right,
            com.gartatix.ml.R.id.tv_alipay, com.gartatix.ml.R.id.tv_wchat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
                finish();
                break;
            case R.id.layout_topbar_tv_left:
                finish();
                break;
            case com.gartatix.ml.R.id.tv_alipay:
                // Each tab sets payType and recolors both labels and both underlines, so the
                // chosen tab is in the primary color and the other is gray.
                payType = 1;
                tvAlipay.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                tvWchat.setTextColor(ContextCompat.getColor(this, com.gartatix.ml.R.color.gray_32));
                line1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                line2.setBackgroundColor(ContextCompat.getColor(this, com.gartatix.ml.R.color.gray_CC));
                break;
            case com.gartatix.ml.R.id.tv_wchat:
                payType = 2;
                tvAlipay.setTextColor(ContextCompat.getColor(this, com.gartatix.ml.R.color.gray_32));
                tvWchat.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                line1.setBackgroundColor(ContextCompat.getColor(this, com.gartatix.ml.R.color.gray_CC));
                line2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.show(this, toast);
    }

    @Override
    public void showEmptyError() {
        // The retry handler first puts the layout back into its loading state, then reloads only
        // the price list, not the balance.
        emptyLayout.showError("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                getPresenter().loadPrices();
            }
        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideEmptyView() {
        emptyLayout.hide();
    }

    @Override
    public void refreshAdapter() {
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    public void exitPage() {
        // Only dismisses the loading dialog; the activity itself stays open.
        dismissLoadingDialog();
    }

    @Override
    public void setGoldCount(int num) {
        // Negative counts are ignored, which leaves the last shown balance in place; 0 is shown as
        // "0".
        if (num >= 0) {
            tvGold.setText(num + "");
        }
    }

    @BindView(com.gartatix.ml.R.id.tv_gold) TextView tvGold;
    @BindView(com.gartatix.ml.R.id.tv_alipay) TextView tvAlipay;
    @BindView(com.gartatix.ml.R.id.tv_wchat) TextView tvWchat;
    @BindView(R.id.line1) View line1;
    @BindView(com.gartatix.ml.R.id.line2) View line2;
    @BindView(com.gartatix.ml.R.id.rv_price) RecyclerView rvPrice;
}
