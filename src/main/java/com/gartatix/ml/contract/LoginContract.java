package com.gartatix.ml.contract;

import com.gartatix.ml.base.IBaseView;

/**
 * Log-in by phone and password, or by a third-party account: what PhoneLoginPresenter tells its
 * screen (toasts and the busy state come from IBaseView).
 */
public interface LoginContract {

    interface View2 extends IBaseView {

        void onLoginSuccess();
    }
}
