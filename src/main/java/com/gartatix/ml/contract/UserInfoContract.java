package com.gartatix.ml.contract;

import com.gartatix.ml.base.IBaseView;

/**
 * The vest profile screens as UserInfoPresenter sees them.
 */
public interface UserInfoContract {

    interface UserInfoView extends IBaseView {

        void showUserInfo();

        void setFollowState(boolean isFollowed);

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
