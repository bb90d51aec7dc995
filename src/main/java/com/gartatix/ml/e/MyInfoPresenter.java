package com.gartatix.ml.e;

import android.content.Context;
import android.content.Intent;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.api.StringObserver;
import com.gartatix.ml.bean.ReportReason;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.c.MyInfoViewContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile as MyInfoActivity shows it: the user ("userId" of the intent), their photos,
 * my wallet, the report reasons and whether I blocked them; and the follow, report, block and call
 * actions on them.
 */
public class MyInfoPresenter extends BasePresenter<MyInfoViewContract.MyInfoView> {

    private String userId;
    private UserInfoBean user;
    private List<Photo> pics = new ArrayList<>();
    private UserWalletBean wallet;
    private List<ReportReason> reportReasons = new ArrayList<>();
    private boolean blocked;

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

    /** The five replies come in order: photos, user, my wallet, report reasons, block relation. */
    private void fetch(final boolean first) {
        final List<String> replies = new ArrayList<>();
        ApiClient.getMyMemberObservable(userId, UserManager.getUserInfo().getUserId())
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
                            if (first) {
                                getView().onNoData();
                                getView().setupEmptyLayout();
                            }
                            return;
                        }
                        pics = JsonUtils.parseList(replies.get(0), Photo.class);
                        user = loaded;
                        wallet = JsonUtils.fromJson(replies.get(2), UserWalletBean.class);
                        reportReasons = JsonUtils.parseList(replies.get(3), ReportReason.class);
                        blocked = "blacklistUser".equals(replies.get(4));
                        if (first) {
                            getView().onDataLoaded();
                        } else {
                            getView().bindUserInfo();
                            getView().onContentShown();
                        }
                    }
                }));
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

    public List<ReportReason> getReportReasons() {
        return reportReasons;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void follow() {
        ApiClient.addFollow(UserManager.getUserInfo().getUserId(), userId, new ApiCallback2() {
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
        ApiClient.cancelFollow(UserManager.getUserInfo().getUserId(), userId, new ApiCallback2() {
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
    public void setBlackState(String blackUserId, final int type) {
        ApiClient.addBlockList(blackUserId, type, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                blocked = type == 1;
                if (getView() != null) {
                    getView().showToast(blocked ? "已拉黑" : "已取消拉黑");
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
