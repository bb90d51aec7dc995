package com.gartatix.ml.c;

import com.gartatix.ml.base.IBaseView;

/**
 * The profile screen as MyInfoPresenter sees it.
 */
public interface MyInfoViewContract {

    interface MyInfoView extends IBaseView {

        void setupEmptyLayout();

        void onNoData();

        void onContentShown();

        void onDataLoaded();

        void bindUserInfo();

        void setFollowState(boolean isFollow);

        void showAudioCallHint(String remoteNickName);

        void showVideoCallHint(String remoteNickName);

        /** allowed: the caller may call (else the VIP hint); isAudio: a voice call (else video). */
        void checkCallBalance(boolean allowed, boolean isAudio);
    }
}
