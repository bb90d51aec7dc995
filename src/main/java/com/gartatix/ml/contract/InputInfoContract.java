package com.gartatix.ml.contract;

import com.gartatix.ml.base.IBaseView;

/**
 * Finishing the registration (avatar, nickname, sex, password): what InputInfoPresenter tells its
 * screen.
 */
public interface InputInfoContract {

    interface InputInfoView extends IBaseView {

        /** The avatar upload starts. */
        void onLoadStart();

        /** The avatar was uploaded and is served at avatarUrl. */
        void loadAvatar(String avatarUrl);

        /** The registration request is running. */
        void showProcessing();

        /** The registration request ended without success. */
        void resetSubmitButton();

        /** Registered and logged in. */
        void navigateToMain();

        /** Registered and logged in; the user type is still to choose. */
        void navigateToUserType();
    }
}
