/*
 * Runs the fill-in-profile step of sign-up. parseIntent must run first to set the phone, and
 * uploadAvatar keeps the returned URL in avatarUrl for a later register call. After the server
 * accepts the form, the chain goes session store, profile refresh, then IM login, and each stage
 * starts only from the previous stage's success callback. A failure at any stage ends in fail,
 * which resets the submit button and shows a toast.
 */
package com.gartatix.ml.presenter;

import android.content.Intent;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.TokenBean;
import com.gartatix.ml.contract.InputInfoContract;
import com.gartatix.ml.im.ImManager;
import com.gartatix.ml.net.callback.ProgressObserver;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.AppUtils;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.RequestCallback;

import java.io.File;

import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Finishes a registration for the phone given in the "phone" extra: uploads the avatar, then
 * registers nickname, sex, password and avatar, stores the session, fetches the profile and logs
 * the IM in. A user still marked as first registration goes on to choose a user type.
 */
public class InputInfoPresenter extends BasePresenter<InputInfoContract.InputInfoView> {

    /**
     * Empty rather than null, so register always sends a string; it stays empty when the intent
     * has no "phone" extra.
     */
    private String phone = "";
    /**
     * Set only by a successful uploadAvatar; if register runs before any upload succeeds, an empty
     * avatar URL is sent.
     */
    private String avatarUrl = "";

    public InputInfoPresenter(InputInfoContract.InputInfoView view) {
        attachView(view);
    }

    public void parseIntent(Intent intent) {
        String value = intent.getStringExtra("phone");
        phone = value == null ? "" : value;
    }

    public void uploadAvatar(File file) {
        // onLoadStart is shown before the upload starts, and both callbacks below call hideLoading
        // when the view is still attached.
        if (getView() != null) getView().onLoadStart();
        ApiClient.uploadFile(file, new ProgressObserver<okhttp3.ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    // Reads the body as a JSON object and takes its "url" field. A body read
                    // error, a non-JSON body or a missing field (get returns null, so getAsString
                    // throws) all land in the catch.
                    avatarUrl = JsonUtils.getGson().fromJson(body.string(), JsonObject.class).get("url").getAsString();
                } catch (Exception e) {
                    // Sends a parse failure down the same path as a network failure, so the loader
                    // is hidden and the toast is shown; avatarUrl keeps its previous value.
                    onFailure(e);
                    return;
                }
                // The upload is asynchronous, so the view may have been detached by the time the
                // response arrives.
                if (getView() == null) return;
                getView().hideLoading();
                getView().loadAvatar(avatarUrl);
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() == null) return;
                getView().hideLoading();
                getView().showToast("图片设置失败，请重试");
            }
        });
    }

    /**
     * sex 1 male, 2 female.
     */
    public void register(int sex, String nick, String pwd) {
        // The view is the only source of a Context for the version name, so nothing is sent when
        // no view is attached.
        if (getView() == null) return;
        String version = AppUtils.getVersionName(getView().getBaseContext());
        ApiClient.submitForm(nick, phone, pwd, sex, avatarUrl, version, 1, new ApiCallback2() {
            @Override
            public void onStart() {
                if (getView() != null) getView().showProcessing();
            }

            @Override
            public void onSuccess(String response) {
                // TokenBean carries the user id, the token and the first-register flag that the
                // rest of the chain uses; the session is stored before refreshUserInfo is
                // requested.
                final TokenBean bean = JsonUtils.parseObject(response, TokenBean.class);
                UserManager.login(bean.getUserId(), bean.getToken());
                UserManager.refreshUserInfo(new UserManager.UserCallback() {
                    @Override
                    public void onSuccess() {
                        // IM login starts only after the profile refresh succeeds, so a failed
                        // refresh stops the chain at that point.
                        loginIm(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        fail(msg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                fail(msg);
            }
        });
    }

    /**
     * Last stage of the chain: on success isFirstRegister chooses the next screen, so a new
     * account goes to the user-type choice and any other account goes to main.
     */
    private void loginIm(final TokenBean bean) {
        ImManager.login(bean.getUserId(), bean.getToken(), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if (getView() == null) return;
                if (bean.isFirstRegister()) {
                    getView().navigateToUserType();
                } else {
                    getView().navigateToMain();
                }
            }

            @Override
            public void onFailed(int code) {
                fail("聊天服务登录失败");
            }

            @Override
            public void onException(Throwable throwable) {
                // The toast shows the exception's own message.
                fail(throwable.getMessage());
            }
        });
    }

    /**
     * The shared failure path for every stage after the form is sent. Resetting the submit button
     * lets the user try again. Does nothing once the view is detached.
     */
    private void fail(String msg) {
        if (getView() == null) return;
        getView().resetSubmitButton();
        getView().showToast(msg);
    }
}
