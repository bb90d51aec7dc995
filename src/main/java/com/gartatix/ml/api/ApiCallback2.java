package com.gartatix.ml.api;

/**
 * ApiClient 的回调（经 StringObserver，主线程）：onStart → onSuccess(body) | onError(code, msg) → onComplete。
 * onError 默认转给 onFailure，onComplete 默认转给 onFinish，子类覆写哪一组都会被调用。
 */
public abstract class ApiCallback2 {

    public void onStart() {
    }

    public abstract void onSuccess(String response);

    public void onError(int code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
    }

    public void onComplete() {
        onFinish();
    }

    public void onFinish() {
    }
}
