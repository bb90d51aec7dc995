/*
 * Drives the password-reset screen. sendCode requests an SMS code and starts the view's countdown.
 * resetPassword submits the code, phone and new password, and on success logs in with that phone
 * and password through a new PhoneLoginPresenter on the same view. The view is attached in the
 * constructor, and each callback stops once it is gone.
 */
package com.gartatix.ml.presenter;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.contract.FindPwdContract;
import com.gartatix.ml.presenter.base.BasePresenter;

/**
 * Password reset: sends the SMS code to the phone, sets the new password with that code, then logs in
 * with it (PhoneLoginPresenter).
 */
public class FindPwdPresenter extends BasePresenter<FindPwdContract.FindPwdView> {

    public FindPwdPresenter(FindPwdContract.FindPwdView view) {
        attachView(view);
    }

    public void sendCode(String phone) {
        ApiClient.sendPhoneOtp(phone, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null) return;
                getView().startCountDown();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() == null) return;
                // No countdown was started on failure, so the send button is reset and the
                // server's message is shown.
                getView().resetSendCodeButton();
                getView().showToast(msg);
            }
        });
    }

    public void resetPassword(String code, String phone, String pwd) {
        ApiClient.resetPassword(code, phone, pwd, new ApiCallback2() {
            @Override
            public void onStart() {
                // Paired with resetSubmitButton in onFinish, so the processing state and the
                // submit button are handled around the request.
                if (getView() != null) getView().showProcessing();
            }

            @Override
            public void onSuccess(String response) {
                if (getView() == null) return;
                // The login reuses the password just set; a new PhoneLoginPresenter is created on
                // each success and given this view.
                new PhoneLoginPresenter(getView()).phoneLogin(phone, pwd);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) getView().showToast(msg);
            }

            @Override
            public void onFinish() {
                if (getView() != null) getView().resetSubmitButton();
            }
        });
    }
}
