package com.gartatix.ml.presenter;

import android.content.Intent;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.api.StringObserver;
import com.gartatix.ml.bean.Label;
import com.gartatix.ml.bean.ReportReason;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.contract.UserInfoContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile on the vest screens: the user ("userId" of the intent), my wallet, the report
 * reasons, whether I blocked them, and their labels; and the follow, report and block actions.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoContract.UserInfoView> {

    private String targetUserId;
    private UserInfoBean userInfo;
    private UserWalletBean myInfo;
    private List<ReportReason> reportReasons = new ArrayList<>();
    private List<Label> labels = new ArrayList<>();
    private boolean blacked;

    public UserInfoPresenter(UserInfoContract.UserInfoView view) {
        attachView(view);
    }

    public void handleIntent(Intent intent) {
        targetUserId = intent.getStringExtra("userId");
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    /** Replies in order: photos, user, my wallet, report reasons, block relation; then the labels. */
    public void loadUserInfo() {
        final List<String> replies = new ArrayList<>();
        ApiClient.getMyMemberObservable(targetUserId, UserManager.getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringObserver(new ApiCallback2() {
                    boolean failed;

                    @Override
                    public void onSuccess(String response) {
                        replies.add(response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        failed = true;
                    }

                    @Override
                    public void onFinish() {
                        if (getView() == null) {
                            return;
                        }
                        UserInfoBean loaded = failed || replies.size() < 5 ? null : JsonUtils.fromJson(replies.get(1), UserInfoBean.class);
                        if (loaded == null) {
                            getView().showLoadError();
                            return;
                        }
                        userInfo = loaded;
                        myInfo = JsonUtils.fromJson(replies.get(2), UserWalletBean.class);
                        reportReasons = JsonUtils.parseList(replies.get(3), ReportReason.class);
                        blacked = "blacklistUser".equals(replies.get(4));
                        getView().showUserInfo();
                        loadLabels();
                    }
                }));
    }

    private void loadLabels() {
        ApiClient.userNames(targetUserId, new ApiCallback2() {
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
        return userInfo == null ? new UserInfoBean() : userInfo;
    }

    public UserWalletBean getMyInfo() {
        return myInfo;
    }

    public List<ReportReason> getReportReasons() {
        return reportReasons;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public boolean isBlacked() {
        return blacked;
    }

    public void follow() {
        ApiClient.addFollow(UserManager.getUserInfo().getUserId(), targetUserId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    getView().setFollowState(true);
                    getView().showToast("关注成功");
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

    public void unfollow() {
        ApiClient.cancelFollow(UserManager.getUserInfo().getUserId(), targetUserId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    getView().setFollowState(false);
                    getView().showToast("取消关注");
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

    public void report(String reportId, String reportUserId, String sufferUserId) {
        ApiClient.report(reportId, reportUserId, sufferUserId, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    getView().showToast("举报成功");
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

    /** type 1 blocks the user, 2 unblocks. */
    public void changeBlacklist(String blackUserId, final int type) {
        ApiClient.addBlockList(blackUserId, type, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                blacked = type == 1;
                if (getView() != null) {
                    getView().showToast(blacked ? "已拉黑" : "已取消拉黑");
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
