/*
 * Toggles one of two per-user call settings on the server and reloads settings, reporting results
 * to the attached view. toggleSetting reads the cached user and sends the flipped value of either
 * the call flag or the video flag. On success it reports that flipped value, then stores it on the
 * cached user and saves it. loadSettings asks the user manager to refresh and forwards success or
 * failure. Every callback checks for an attached view first, so results that arrive after detach
 * are not passed on.
 */
package com.gartatix.ml.white.presenter;

import android.content.Context;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.white.contract.CallSettingContract;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CallSettingPresenterImpl extends BasePresenter<CallSettingContract.CallSettingPresenter> implements CallSettingContract.CallSettingView {
    private Context context;

    public CallSettingPresenterImpl(Context context) {
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        this.context = contextWeakReference.get();
    }

    @Override
    public void toggleSetting(final int type) {
        // With no cached user the method returns without a request or any callback.
        final UserInfoBean user = UserManager.getUserInfo();
        if (user != null) {
            Map<String, String> map = new HashMap<>();
            // Type 1 selects the call flag and any other type selects the video flag; a current
            // value of 1 sends 2, and any other value, including 0, sends 1.
            if (type == 1) {
                map.put("isCall", "" + (user.getIsCall() == 1 ? 2 : 1));
            } else {
                map.put("isVideo", "" + (user.getIsVideo() == 1 ? 2 : 1));
            }
            ApiClient.postForm(user.getUserId(), map, new ApiCallback2() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(String result) {
                    if (getView() != null) {
                        // Recomputes the value from the not yet updated user, so it matches what
                        // was sent; for example, an isCall of 1 reports 2.
                        if (type == 1)
                            getView().onToggleResult(type, user.getIsCall() == 1 ? 2 : 1);
                        else
                            getView().onToggleResult(type, user.getIsVideo() == 1 ? 2 : 1);
                        // The cached flag is flipped only after the report; swapping these steps
                        // would make the report above compute the flipped-back value.
                        if (type == 1) {
                            user.setIsCall((user.getIsCall() == 1) ? 2 : 1);
                        } else {
                            user.setIsVideo((user.getIsVideo() == 1) ? 2 : 1);
                        }
                        // The cached user is saved only here, after the flip, and only while a
                        // view is attached.
                        user.save();
                    }


                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(int code, String message) {
                    if (getView() != null) {
                        getView().showError(message);
                    }
                }
            });
        }

    }

    @Override
    public void loadSettings() {
        // onSettingsLoaded carries no data, so the view must read the refreshed settings itself.
        UserManager.refreshUserInfo(new UserManager.UserCallback() {
            @Override
            public void onSuccess() {
                if (getView() != null) {
                    getView().onSettingsLoaded();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }

            }
        });

    }
}
