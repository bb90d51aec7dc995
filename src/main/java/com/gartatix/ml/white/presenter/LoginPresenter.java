/*
 * Runs phone sign-in in steps: request a verification code, check the code with the phone number,
 * then register or log in with the profile data. After that it stores the returned user id and
 * token in UserManager, logs into the IM service with the same credentials and posts a sticky
 * LoginEvent. register calls performLogin only after the code check succeeds, and the server's
 * first-register flag chooses between the view's onFirstRegister and onLoginSuccess. Each step
 * reports failures to the view as a toast.
 */
package com.gartatix.ml.white.presenter;

import android.app.Activity;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.TokenBean;
import com.gartatix.ml.event.LoginEvent;
import com.gartatix.ml.im.ImManager;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.AppUtils;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.white.contract.LoginContract;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginContract.LoginPresenter> implements LoginContract.LoginView
{
    private Activity activity;

    public LoginPresenter(Activity activity)
    {
        // Dereferenced at once, so the activity field keeps a strong reference.
        WeakReference<Activity> weakActivityRf = new WeakReference<>(activity);
        this.activity = weakActivityRf.get();
    }

    @Override
    public void requestVerifyCode(String phone)
    {
        // Only asks the server to send a code to the phone; onCodeSent lets the view move to code
        // entry.
        ApiClient.fetchByKey(phone, new ApiCallback2()
        {
            @Override
            public void onSuccess(String response)
            {
                if (getView() == null) return;
                getView().onCodeSent();
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                if (getView() == null) return;
                getView().showError();
                getView().showToast(msg);
            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onFinish()
            {
            }
        });
    }

    @Override
    public void register(String phone, final int sex, final String avatar, final String nick, String code)
    {
        // The server checks the phone and code pair. Success moves on to performLogin with the
        // captured profile values, and onFinish tells the view that verification is over.
        ApiClient.fetchByKeyPair(phone, code, new ApiCallback2()
        {
            @Override
            public void onSuccess(String response)
            {
                if (getView() == null) return;
                // The phone parameter is effectively final, which lets this anonymous class
                // capture it.
                performLogin(phone, sex, avatar, nick);
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                if (getView() == null) return;
                getView().showToast(msg);
            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onFinish()
            {
                if (getView() == null) return;
                getView().onVerifyFinished();
            }
        });
    }

    private void performLogin(String phone, int sex, String avatar, String nick)
    {
        // The phone and the avatar are both required; if either is empty, a toast is shown and no
        // request is sent.
        if (StringUtils.isEmpty(phone))
        {
            if (getView() == null) return;
            getView().showToast("");
            return;
        }

        if (StringUtils.isEmpty(avatar))
        {
            if (getView() == null) return;
            getView().showToast("头像不能为空");
            return;
        }

        // Sends the nickname, phone, an empty string, sex, avatar, this device's id and the fixed
        // value 1; onStart shows the loading indicator that later callbacks hide.
        ApiClient.fetchWithParams(nick, phone, "", sex, avatar, AppUtils.getDeviceId(activity), 1, new ApiCallback2()
        {
            @Override
            public void onSuccess(String response)
            {
                final TokenBean bean = JsonUtils.parseObject(response, TokenBean.class);
                // Credentials are stored before the IM login, so they stay stored whatever the IM
                // login returns.
                UserManager.login(bean.getUserId(), bean.getToken());
                // The IM login uses the same user id and token the server returned.
                ImManager.login(bean.getUserId(), bean.getToken(), new RequestCallback()
                {
                    @Override
                    public void onSuccess(Object o)
                    {
                        handleLogin((LoginInfo) o);
                    }

                    @Override
                    public void onFailed(int i)
                    {
                        if (getView() == null) return;
                        getView().showToast("");
                        getView().hideLoading();
                    }

                    @Override
                    public void onException(Throwable throwable)
                    {
                        if (getView() == null) return;
                        getView().showToast(throwable.getMessage());
                        getView().hideLoading();
                    }

                    public void handleLogin(LoginInfo info)
                    {
                        // The sticky event is posted before the view check, so subscribers that
                        // register later still get it even if the view is gone.
                        EventBus.getDefault().postSticky(new LoginEvent(bean.getUserId(), bean.getToken()));
                        if (getView() == null) return;
                        getView().showToast("");
                        getView().hideLoading();
                        // The first-register flag from the token response sends new users to
                        // profile setup instead of the normal post-login path.
                        if (bean.isFirstRegister())
                        {
                            getView().onFirstRegister();
                        }
                        else
                        {
                            getView().onLoginSuccess();
                        }

                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                if (getView() == null) return;
                getView().showToast(msg);
                // Hides the loading indicator shown in onStart when the request fails.
                getView().hideLoading();
            }

            @Override
            public void onStart()
            {
                if (getView() == null) return;
                getView().showLoading();
            }

            @Override
            public void onFinish()
            {
            }
        });
    }
}
