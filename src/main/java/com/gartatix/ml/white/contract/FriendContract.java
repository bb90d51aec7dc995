/*
 * Empty request interface plus a callback interface that reports errors and inherits the generic
 * code-and-data result callback.
 */
package com.gartatix.ml.white.contract;

public interface FriendContract {
    interface FriendView {


    }

    interface FriendPresenter extends ValueCallback{

        void showError(String msg);
    }
}
