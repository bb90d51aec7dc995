/*
 * Loads the VIP packages and rights with one getVip call. Its callback receives two successes: the
 * first fills prices and the second fills powers, and both lists are shared with lazily built
 * adapters. In onFinish it refreshes the adapters and chooses the empty or content view from
 * prices, unless any failure was seen. pay requests an order for one package and passes the reply
 * to CoinPayManager with the same pay type.
 */
package com.gartatix.ml.presenter;

import android.app.Activity;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.VipPriceBean;
import com.gartatix.ml.contract.VipCenterContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.adapter.VipPowerAdapter;
import com.gartatix.ml.ui.adapter.VipPriceAdapter;
import com.gartatix.ml.util.AppUtils;
import com.gartatix.ml.util.CoinPayManager;
import com.gartatix.ml.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP centre: the packages (vip) and the rights (vipRight), answered one after the other by
 * ApiClient.getVip, and the purchase of a package (pay, content type 2) through CoinPayManager.
 */
public class VipCenterPresenter extends BasePresenter<VipCenterContract.View> {

    /**
     * Content type sent with every package order.
     */
    private static final int CONTENT_VIP = 2;

    private final Activity activity;
    /**
     * Both lists are cleared and refilled in place, so adapters built earlier keep showing their
     * current contents.
     */
    private final List<VipPriceBean> prices = new ArrayList<>();
    private final List<String> powers = new ArrayList<>();
    private VipPriceAdapter priceAdapter;
    private VipPowerAdapter powerAdapter;

    public VipCenterPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadData() {
        ApiClient.getVip(new ApiCallback2() {
            // Counter for this loadData call only: the first reply goes to prices, and every later
            // reply overwrites powers.
            private int answers;
            // Suppresses the refresh in onFinish so the error view stays up.
            private boolean failed;

            @Override
            public void onSuccess(String response) {
                if (answers++ == 0) {
                    prices.clear();
                    prices.addAll(JsonUtils.parseList(response, VipPriceBean.class));
                } else {
                    powers.clear();
                    powers.addAll(JsonUtils.parseList(response, String.class));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The error view is shown at once, even if the package reply has already filled
                // prices.
                failed = true;
                if (getView() != null) {
                    getView().showError();
                }
            }

            @Override
            public void onFinish() {
                if (getView() == null || failed) {
                    return;
                }
                getView().refreshAdapters();
                // The choice depends only on the packages; an empty rights list still shows the
                // content view.
                if (prices.isEmpty()) {
                    getView().showEmpty();
                } else {
                    getView().showContent();
                }
            }
        });
    }

    /**
     * Orders the VIP package vipId, paid by payType (1 Alipay, 2 WeChat).
     */
    public void pay(final int payType, int vipId) {
        // Sends the pay type, the VIP content type, the package id and the app tag from AppUtils.
        ApiClient.fetchByTypeAndTag(payType, CONTENT_VIP, vipId, AppUtils.getAppTag(activity), new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                // The raw reply is handed on unparsed together with the same pay type.
                CoinPayManager.getInstance().pay(activity, payType, response);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    // Tells the view the order request has ended, whether it succeeded or failed.
                    getView().onRequestFinished();
                }
            }
        });
    }

    /**
     * Indexes the same list the price adapter draws.
     */
    public VipPriceBean getItem(int position) {
        return prices.get(position);
    }

    public VipPriceAdapter getPriceAdapter() {
        if (priceAdapter == null) {
            priceAdapter = new VipPriceAdapter(activity, R.layout.item_vip_price, prices);
        }
        return priceAdapter;
    }

    public VipPowerAdapter getPowerAdapter() {
        if (powerAdapter == null) {
            powerAdapter = new VipPowerAdapter(activity, R.layout.item_vip_power, powers);
        }
        return powerAdapter;
    }
}
