package com.gartatix.ml.white.contract;

/**
 * Registration by phone and SMS code. As in the other white contracts the roles are named
 * backwards: LoginView is what the presenter offers, LoginPresenter is what the screen shows.
 */
public interface LoginContract {

    interface LoginView {

        void requestVerifyCode(String phone);

        void register(String phone, int sex, String avatar, String nick, String code);
    }

    interface LoginPresenter {

        void onCodeSent();

        /** Sending the code failed. */
        void showError();

        void showToast(String msg);

        /** The code check ended (either way). */
        void onVerifyFinished();

        void showLoading();

        void hideLoading();

        void onFirstRegister();

        void onLoginSuccess();
    }
}
