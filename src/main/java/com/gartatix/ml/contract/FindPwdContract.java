package com.gartatix.ml.contract;

/**
 * Password reset by SMS code: what FindPwdPresenter tells its screen.
 */
public interface FindPwdContract {

    interface FindPwdView extends LoginContract.View2 {

        /** The code was sent: count down on the get-code button. */
        void startCountDown();

        /** Sending the code failed: the get-code button may be tapped again. */
        void resetSendCodeButton();

        /** The reset request is running. */
        void showProcessing();

        /** The reset request ended. */
        void resetSubmitButton();

        void onResetSuccess();

        /** Logged in with the new password. */
        @Override
        default void onLoginSuccess() {
            onResetSuccess();
        }
    }
}
