/*
 * Passes String results from an RxJava stream to an ApiCallback2. Subscription triggers onStart,
 * each value goes to onSuccess, and errors are mapped to a code and message the same way
 * GenericObserver does it. onComplete follows an error as well as normal completion, and a 401
 * also posts LoginEvent(false) on the default EventBus. A null callback makes every event a no-op.
 */
package com.gartatix.ml.api;

import com.gartatix.ml.bean.ErrorMessage;
import com.gartatix.ml.event.LoginEvent;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.log.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class StringObserver implements Observer {

    private ApiCallback2 callback;

    public StringObserver(ApiCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (callback != null) {
            // onStart does not receive the Disposable, so the callback has no handle for
            // cancelling the request.
            callback.onStart();
        }
    }

    @Override
    public void onNext(Object value) {
        // The raw Observer type gives an Object, so any value that is not a String throws
        // ClassCastException here.
        deliverResult((String) value);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.error(e.getMessage());
        if (callback != null) {
            try {
                if (e instanceof HttpException) {
                    int code = ((HttpException) e).response().code();
                    ResponseBody body = ((HttpException) e).response().errorBody();

                    if (code == 401) {
                        callback.onError(code, "登录超时，请重新登陆");
                        postLoginExpired();
                    } else if (body != null) {
                        ErrorMessage error = JsonUtils.fromJson(body.string(),
                                ErrorMessage.class);

                        if (error == null) {
                            callback.onError(code, "服务器异常");
                        } else {
                            // The error field of the body, parsed as an int, replaces the HTTP
                            // status; a non-numeric value drops to the -400 branch.
                            callback.onError(Integer.parseInt(error.getError()), error.getMsg());
                        }
                    } else {
                        callback.onError(code, "网络异常");
                    }

                } else if (e instanceof SocketTimeoutException) {
                    callback.onError(-100, "网络请求超时");
                } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
                    callback.onError(-200, "网络异常");
                } else {
                    callback.onError(-300, "网络异常");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtil.error(e1.getMessage());
                callback.onError(-400, "网络异常");
            }
            // Sent after every error outcome, so callers see onComplete whether the call succeeded
            // or failed.
            callback.onComplete();
        }
    }

    private void postLoginExpired() {
        LoginEvent event = new LoginEvent(false);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * 分发数据
     */
    public void deliverResult(String result) {
        // Being public, this lets code outside the stream hand a string straight to onSuccess.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

}
