/*
 * Maps RxJava Observer events onto onSuccess and onFailure callbacks and turns byte counts into a
 * whole-number percent for onProgress. Subclasses must still implement onSubscribe.
 */
package com.gartatix.ml.net.callback;

import io.reactivex.Observer;

/**
 * 网络请求：监听回调基类，处理进度响应
 */
public abstract class ProgressObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        // Each emitted item is passed on as one success call.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 更新进度
     */
    public void updateProgress(long read, long total) {
        // The multiplication happens in long arithmetic before the cast. For example, 512 bytes of
        // 2048 gives 51200 / 2048 = 25. A total of 0 throws ArithmeticException.
        int percent = (int) (read * 100 / total);
        onProgress(percent);
    }

    /**
     * 进度
     */
    public abstract void onProgress(int percent);

    /**
     * 成功
     */
    public abstract void onSuccess(T t);

    /**
     * 失败
     */
    public abstract void onFailure(Throwable e);
}
