/*
 * The password route and the third-party route both hand their answer to a new LoginCallback, so
 * the rest of the flow is identical for both. Each stage (session store, profile refresh, IM
 * login) starts only from the previous stage's success. The loading indicator comes from onStart.
 * Any failure hides it through fail and shows the message, and success hides it just before
 * onLoginSuccess.
 */
package com.gartatix.ml.presenter;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.TokenBean;
import com.gartatix.ml.contract.LoginContract;
import com.gartatix.ml.im.ImManager;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.AppUtils;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Log-in by phone and password, or with a third-party account. A session answer is stored
 * (token and user id), the user's profile is fetched and the IM is logged in; then the screen
 * hears onLoginSuccess.
 */
public class PhoneLoginPresenter extends BasePresenter<LoginContract.View2> {

    public PhoneLoginPresenter(LoginContract.View2 view) {
        attachView(view);
    }

    public void phoneLogin(String phone, String pwd) {
        ApiClient.loginByPassword(phone, pwd, new LoginCallback());
    }

    /**
     * type 1 QQ, 2 WeChat. The server takes no device id.
     */
    public void thirdPartyLogin(String token, String openid, int type, String deviceId) {
        // The version name needs the view's Context, so nothing is sent when no view is attached.
        if (getView() == null) return;
        ApiClient.submitMixed(token, openid, type, "", AppUtils.getVersionName(getView().getBaseContext()), 1, new LoginCallback());
    }

    /**
     * A new instance is created per request. As an inner class it reaches this presenter's
     * getView(), fail and loginIm.
     */
    private class LoginCallback extends ApiCallback2 {

        @Override
        public void onStart() {
            if (getView() != null) getView().showLoading();
        }

        @Override
        public void onSuccess(String response) {
            // The session is stored before the profile refresh. If the refresh or the IM login
            // fails later, the stored session is left as it is.
            final TokenBean bean = JsonUtils.parseObject(response, TokenBean.class);
            UserManager.login(bean.getUserId(), bean.getToken());
            UserManager.refreshUserInfo(new UserManager.UserCallback() {
                @Override
                public void onSuccess() {
                    loginIm(bean);
                }

                @Override
                public void onFailure(int code, String msg) {
                    fail(msg);
                }
            });
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            fail(msg);
        }
    }

    private void loginIm(TokenBean bean) {
        ImManager.login(bean.getUserId(), bean.getToken(), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                if (getView() == null) return;
                // The indicator is hidden before the success notice, mirroring what fail does on
                // the error path.
                getView().hideLoading();
                getView().onLoginSuccess();
            }

            @Override
            public void onFailed(int code) {
                fail("聊天服务登录失败");
            }

            @Override
            public void onException(Throwable throwable) {
                fail(throwable.getMessage());
            }
        });
    }

    /**
     * The shared failure path for every stage. It does nothing once the view is detached.
     */
    private void fail(String msg) {
        if (getView() == null) return;
        getView().hideLoading();
        getView().showToast(msg);
    }
}
