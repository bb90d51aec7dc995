// Stand-in for the app's CoinPayManager and the payment SDKs it drives (Alipay = 1, WeChat Pay = 2): no payment
// app can run here, so an order handed to it is never paid; it answers PayEvent(false, "支付未完成") at once.
package com.gartatix.ml.util;

import android.content.Context;

import com.gartatix.ml.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

public class CoinPayManager {

    private static final CoinPayManager INSTANCE = new CoinPayManager();

    public static CoinPayManager getInstance() {
        return INSTANCE;
    }

    /** Hands the order the server made (POST pay) to the payment channel payType; the answer is posted as PayEvent. */
    public void pay(Context context, int payType, String orderBody) {
        EventBus.getDefault().post(new PayEvent(false, "支付未完成"));
    }
}
