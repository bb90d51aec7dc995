/*
 * Backs the coin top-up page through three calls. loadPrices fills the prices list that
 * getAdapter's adapter displays, and loadGoldCount shows the wallet balance. pay requests an order
 * from the server and passes the raw response to CoinPayManager. The prices list is created once
 * and only cleared and refilled, so the adapter built over it shows each load after
 * refreshAdapter.
 */
package com.gartatix.ml.presenter;

import android.app.Activity;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.GoldPriceBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.contract.PayContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.adapter.GoldPriceAdapter2;
import com.gartatix.ml.util.AppUtils;
import com.gartatix.ml.util.CoinPayManager;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin top-up: the packages (coinPrice), the balance (userWallet) and the purchase of a package
 * (pay, content type 1), whose order goes to CoinPayManager.
 */
public class BuyGoldPresenter extends BasePresenter<PayContract.PayView> {

    /**
     * Content type sent with each order; this presenter always orders coin packages.
     */
    private static final int CONTENT_COIN = 1;

    private final Activity activity;
    private final List<GoldPriceBean> prices = new ArrayList<>();
    private GoldPriceAdapter2 adapter;

    public BuyGoldPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadPrices() {
        ApiClient.getCoinPrice(new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                // Checked before touching prices, so a result arriving after the view detaches
                // leaves the old list untouched.
                if (getView() == null) {
                    return;
                }
                // Clearing and refilling keeps the same list object the adapter holds, instead of
                // replacing it.
                prices.clear();
                prices.addAll(JsonUtils.parseList(response, GoldPriceBean.class));
                getView().refreshAdapter();
                getView().hideEmptyView();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showEmptyError();
                }
            }
        });
    }

    public void loadGoldCount() {
        ApiClient.getUserWallet(UserManager.getUserInfo().getUserId(), new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                UserWalletBean wallet = JsonUtils.fromJson(response, UserWalletBean.class);
                // The balance is shown only when the response parses to a wallet; a null result
                // leaves the view as it was.
                if (getView() != null && wallet != null) {
                    getView().setGoldCount(wallet.getDeposit());
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().exitPage();
                }
            }
        });
    }

    /**
     * Orders the package coinId, paid by payType (1 Alipay, 2 WeChat).
     */
    public void pay(final int payType, int coinId) {
        ApiClient.fetchByTypeAndTag(payType, CONTENT_COIN, coinId, AppUtils.getClientInfo(activity), new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                // Not guarded by getView, since it needs only the activity; the response is passed
                // on unparsed as the order payload.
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
                    getView().exitPage();
                }
            }
        });
    }

    public GoldPriceAdapter2 getAdapter() {
        if (adapter == null) {
            // Built once over prices itself, not over a copy, so later loads show through it.
            adapter = new GoldPriceAdapter2(activity, R.layout.item_gold_price, prices);
        }
        return adapter;
    }
}
