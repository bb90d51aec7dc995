/*
 * Reports the status of each response delivered to onSuccess(Response) through onStatus, with ok
 * true only for code 200. It then applies the same body and error handling as ApiCallback.
 */
package com.gartatix.ml.api;

import android.text.TextUtils;

import com.gartatix.ml.MyApplication;
import com.gartatix.ml.util.ToastUtil;

public abstract class StatusCallback extends ApiCallback {

    @Override
    public void onSuccess(String s) {
    }

    public abstract void onStatus(boolean ok, int statusCode);

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        int code = response.code();
        boolean ok = code == 200;
        // Runs before any toast or onFailure call, for success and error codes alike.
        onStatus(ok, code);
        if (ok) {
            String result = response.body();
            if (!TextUtils.isEmpty(result)) {
                onSuccess(result);
            }
        } else {
            switch (code) {
                case 404:
                case 500:
                    ToastUtil.show(MyApplication.getAppContext(), "对不起，服务器开小差去了");
                    onFailure(response);
                    break;
                case 408:
                    ToastUtil.show(MyApplication.getAppContext(), "请求超时");
                default:
                    onFailure(response);
                    break;
            }
        }
    }

}
