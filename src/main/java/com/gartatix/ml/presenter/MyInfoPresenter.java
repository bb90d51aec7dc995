package com.gartatix.ml.presenter;

import android.content.Context;
import android.content.Intent;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.contract.MyInfoViewContract;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile as MyInfoActivity shows it: the user ("userId" of the intent), their photos,
 * my wallet, the report reasons and whether I blocked them; and the follow, report, block and call
 * actions on them.
 */
public class MyInfoPresenter extends ProfilePresenter<MyInfoViewContract.MyInfoView> {

    private List<Photo> pics = new ArrayList<>();

    /** A photo of userPhoto/{id}. */
    public static class Photo {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }

    public MyInfoPresenter(Context context) {
    }

    public void loadFromIntent(Intent intent) {
        userId = intent.getStringExtra("userId");
    }

    public void load() {
        fetch(true);
    }

    public void refresh() {
        fetch(false);
    }

    private void fetch(final boolean first) {
        fetch(new Replies() {
            @Override
            public void onLoaded(List<String> replies) {
                if (replies == null) {
                    if (first) {
                        getView().onNoData();
                        getView().setupEmptyLayout();
                    }
                    return;
                }
                pics = JsonUtils.parseList(replies.get(0), Photo.class);
                if (first) {
                    getView().onDataLoaded();
                } else {
                    getView().bindUserInfo();
                    getView().onContentShown();
                }
            }
        });
    }

    public UserInfoBean getUser() {
        return user;
    }

    public List<Photo> getPics() {
        return pics;
    }

    public String getUserId() {
        return userId;
    }

    public UserWalletBean getWallet() {
        return wallet;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /** A call the server accepted: allowed for VIP users only (else the VIP hint), then the balance. */
    public void startCall(final boolean isAudio) {
        ApiClient.getMe(UserManager.getUserInfo().getUserId(), new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                UserInfoBean me = JsonUtils.fromJson(response, UserInfoBean.class);
                if (getView() != null && me != null) {
                    getView().checkCallBalance(me.getIsVip() == 1, isAudio);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }
}
