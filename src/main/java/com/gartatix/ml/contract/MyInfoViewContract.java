package com.gartatix.ml.contract;

import com.gartatix.ml.presenter.ProfilePresenter;

/**
 * The profile screen as MyInfoPresenter sees it.
 */
public interface MyInfoViewContract {

    interface MyInfoView extends ProfilePresenter.ProfileView {

        void setupEmptyLayout();

        void onNoData();

        void onContentShown();

        void onDataLoaded();

        void bindUserInfo();

        void showAudioCallHint(String remoteNickName);

        void showVideoCallHint(String remoteNickName);

        /** allowed: the caller may call (else the VIP hint); isAudio: a voice call (else video). */
        void checkCallBalance(boolean allowed, boolean isAudio);
    }
}
