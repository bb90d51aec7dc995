/*
 * Profile-screen callbacks layered on ProfilePresenter.ProfileView: user info, labels, a count, a
 * low-gold notice, call state, call dialogs keyed by user id, and a load error.
 */
package com.gartatix.ml.contract;

import com.gartatix.ml.presenter.ProfilePresenter;

/**
 * The vest profile screens as UserInfoPresenter sees them.
 */
public interface UserInfoContract {

    interface UserInfoView extends ProfilePresenter.ProfileView {

        void showUserInfo();

        void showLabels();

        void showCount(int count);

        void showInsufficientGold();

        void onCallState(boolean isSuccess, boolean isCanCall);

        void showCallDialog(String userId);

        void hideCallDialog(String userId);

        void showLoadError();

        default void showContent() {
        }
    }
}
