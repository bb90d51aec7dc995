package com.gartatix.ml.presenter;

import android.content.Intent;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.Label;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.contract.UserInfoContract;
import com.gartatix.ml.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile on the vest screens: the user ("userId" of the intent), my wallet, the report
 * reasons, whether I blocked them, and their labels; and the follow, report and block actions.
 */
public class UserInfoPresenter extends ProfilePresenter<UserInfoContract.UserInfoView> {

    private List<Label> labels = new ArrayList<>();

    public UserInfoPresenter(UserInfoContract.UserInfoView view) {
        attachView(view);
    }

    public void handleIntent(Intent intent) {
        userId = intent.getStringExtra("userId");
    }

    public String getTargetUserId() {
        return userId;
    }

    /** The profile, then the labels. */
    public void loadUserInfo() {
        fetch(new Replies() {
            @Override
            public void onLoaded(List<String> replies) {
                if (replies == null) {
                    getView().showLoadError();
                    return;
                }
                getView().showUserInfo();
                loadLabels();
            }
        });
    }

    private void loadLabels() {
        ApiClient.userNames(userId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                labels = JsonUtils.parseList(response, Label.class);
                if (getView() != null) {
                    getView().showLabels();
                }
            }
        });
    }

    /** Empty until loadUserInfo has answered. */
    public UserInfoBean getUserInfo() {
        return user == null ? new UserInfoBean() : user;
    }

    public UserWalletBean getMyInfo() {
        return wallet;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public boolean isBlacked() {
        return blocked;
    }

    public void changeBlacklist(String blackUserId, int type) {
        setBlackState(blackUserId, type);
    }
}
