/*
 * Turns OkGo string responses into app callbacks. A 200 reply with a non-empty body goes to the
 * subclass's onSuccess(String). Other codes show a toast where one is mapped, then go through
 * onFailure, which by default parses the body as ErrorMessage and toasts its text.
 */
package com.gartatix.ml.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.bean.ErrorMessage;
import com.gartatix.ml.util.ToastUtil;

public abstract class ApiCallback extends com.lzy.okgo.callback.StringCallback {


    public abstract void onSuccess(String jsonString);

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        int code = response.code();
        switch (code) {
            case 200:
                String result = response.body();
                // A 200 reply with an empty or null body calls neither onSuccess nor onFailure.
                if (!TextUtils.isEmpty(result)) {
                    onSuccess(result);
                }
                break;
            case 404:
            case 500:
                ToastUtil.show(MyApplication.getAppContext(), "对不起，服务器开小差去了");
                onFailure(response);
                break;
            // There is no break here, so 408 shows the timeout toast and then runs the default
            // branch, which still calls onFailure.
            case 408:
                ToastUtil.show(MyApplication.getAppContext(), "请求超时");
            default:
                onFailure(response);
                break;
        }
    }

    public void onFailure(com.lzy.okgo.model.Response<String> response) {
        handleError(response);
    }

    private void handleError(com.lzy.okgo.model.Response<String> response) {
        String result = response.body();
        ErrorMessage errorMessage = null;
        try {
            Gson gson = new Gson();
            errorMessage = gson.fromJson(result, ErrorMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (errorMessage != null) {
            ToastUtil.show(MyApplication.getAppContext(), errorMessage.getMsg());
        }
    }
}
