/*
 * Reloads the user through UserManager, then reads the user back from UserManager to decide
 * whether to ask for the VIP price. toggleSwitch sends the opposite of the cached switch value and
 * writes it into the cached bean only after the server accepts it. The constructor attaches no
 * view, so every callback checks getView() and drops responses that arrive with no view.
 */
package com.gartatix.ml.presenter;

import android.content.Context;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.contract.MineContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The Me tab: refreshes the cached user from the server, shows the VIP price to a user who is
 * not VIP, and flips the accept-call / accept-video switches.
 */
public class MinePresenter extends BasePresenter<MineContract.View2> {

    /**
     * Makes setupScrollListener run only on the first successful refresh, however often
     * refreshUserInfo is called.
     */
    private boolean scrollListenerSet;

    /**
     * The fragment attaches itself as the view (BaseMVPFragment); context is its activity.
     */
    public MinePresenter(Context context) {
    }

    public void refreshUserInfo() {
        UserManager.refreshUserInfo(new UserManager.UserCallback() {
            @Override
            public void onSuccess() {
                if (getView() == null) return;
                getView().refreshUserInfo();
                if (!scrollListenerSet) {
                    scrollListenerSet = true;
                    getView().setupScrollListener();
                }
                // A VIP user (isVip 1) gets no price request. Any other isVip value triggers one.
                // A null user triggers none.
                UserInfoBean user = UserManager.getUserInfo();
                if (user != null && user.getIsVip() != 1) {
                    loadVipPrice();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) getView().showToast(msg);
            }
        });
    }

    private void loadVipPrice() {
        ApiClient.getVipYea(new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                // the setting arrives as {"value": price}
                JsonObject setting = JsonUtils.fromJson(response, JsonObject.class);
                // Text is written only when the response parsed and holds "value"; otherwise the
                // price text is left as it was.
                if (getView() != null && setting != null && setting.has("value")) {
                    getView().setVipPriceText(setting.get("value").getAsString() + "元/年");
                }
            }
        });
    }

    /**
     * type 1 accept calls, 2 accept video calls; the value flips between 1 (on) and 2 (off).
     */
    public void toggleSwitch(final int type) {
        final UserInfoBean user = UserManager.getUserInfo();
        if (user == null) return;
        // The new state is the opposite of the cached one. With type 1 and isCall 1 it sends 2.
        // With isCall 2, or any value other than 1, it sends 1. Any type other than 1 acts on
        // isVideo.
        final int state = (type == 1 ? user.getIsCall() : user.getIsVideo()) == 1 ? 2 : 1;
        Map<String, String> map = new HashMap<>();
        // Only the one changed field goes to the server, keyed isCall or isVideo, with its value
        // as a string.
        map.put(type == 1 ? "isCall" : "isVideo", "" + state);
        ApiClient.postForm(user.getUserId(), map, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (type == 1) {
                    // The cached bean is changed and saved only on success, so a failed request
                    // leaves the cached value as it was.
                    user.setIsCall(state);
                } else {
                    user.setIsVideo(state);
                }
                user.save();
                if (getView() != null) getView().updateSwitchState(type, state);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) getView().showToast(msg);
            }
        });
    }
}
