/*
 * Adapts an RxJava Observer to the Callback interface. Subscription, values and completion are
 * passed through, and any error becomes an int code plus a user-facing message. An HTTP 401 also
 * posts LoginEvent(false) on the default EventBus. After an error the callback still receives
 * onComplete2, so either way onComplete2 marks the end. With a null callback every event is
 * ignored.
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

public class GenericObserver<T> implements Observer<T> {

    private Callback<T> callback;

    public GenericObserver(Callback<T> callback) {
        this.callback = callback;
    }

    public interface Callback<T> {

        void onSubscribe2(Disposable d);

        void onError2(int code, String error);

        void onNext2(T value);

        void onComplete2();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (callback != null) {
            callback.onSubscribe2(d);
        }
    }

    @Override
    public void onNext(T value) {
        if (callback != null) {
            callback.onNext2(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.error(e.getMessage());
        if (callback != null) {
            try {
                if (e instanceof HttpException) {
                    int code = ((HttpException) e).response().code();
                    ResponseBody body = ((HttpException) e).response().errorBody();

                    // A 401 keeps the HTTP status. A parsed error body replaces the status with
                    // its error string through parseInt, so "1003" yields 1003. A body that fails
                    // to parse, or a non-numeric error string, ends with -400 in the catch below.
                    if (code == 401) {
                        callback.onError2(code, "登录超时，请重新登陆");
                        postLoginExpired();
                    } else if (body != null) {
                        ErrorMessage error = JsonUtils.fromJson(body.string(),
                                ErrorMessage.class);

                        if (error == null) {
                            callback.onError2(code, "服务器异常");
                        } else {
                            callback.onError2(Integer.parseInt(error.getError()), error.getMsg());
                        }
                    } else {
                        callback.onError2(code, "网络异常");
                    }

                } else if (e instanceof SocketTimeoutException) {
                    // Negative codes mark local failures: -100 timeout, -200 refused or unresolved
                    // host, -300 any other error, -400 an exception while mapping the error.
                    callback.onError2(-100, "网络请求超时");
                } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
                    callback.onError2(-200, "网络异常");
                } else {
                    callback.onError2(-300, "网络异常");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                LogUtil.error(e1.getMessage());
                callback.onError2(-400, "网络异常");
            }
            // Runs after every error branch, including the -400 fallback.
            callback.onComplete2();
        }
    }


    private void postLoginExpired() {
        LoginEvent event = new LoginEvent(false);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete2();
        }
    }

}
