/*
 * Pairs a request side that toggles one call setting by int type and loads settings with a
 * callback side receiving errors and results.
 */
package com.gartatix.ml.white.contract;

public interface CallSettingContract {

    interface CallSettingView {

        void toggleSetting(int type);

        void loadSettings();

    }

    interface CallSettingPresenter {

        void showError(String msg);

        void onSettingsLoaded();

        void onToggleResult(int type , int status);
    }


}
