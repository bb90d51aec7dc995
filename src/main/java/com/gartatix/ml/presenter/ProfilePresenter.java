/*
 * Loads and holds the profile a screen shows for userId, which a subclass must set before fetch,
 * follow or unfollow run. fetch subscribes to one observable for the target id and the current
 * user's id and appends each emitted string to a local list in arrival order. When the stream
 * finishes, it fills user, wallet, reportReasons and blocked by position before passing the list
 * to the Replies callback, so the callback sees the new values. follow, unfollow and report only
 * notify the view; setBlackState also rewrites blocked.
 */
package com.gartatix.ml.presenter;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.api.StringObserver;
import com.gartatix.ml.base.IBaseView;
import com.gartatix.ml.bean.ReportReason;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * What the profile presenters (MyInfoPresenter, UserInfoPresenter) share: the user shown, my wallet,
 * the report reasons and whether I blocked the user; and the follow, report and block actions.
 */
public abstract class ProfilePresenter<V extends ProfilePresenter.ProfileView> extends BasePresenter<V> {

    /**
     * Called by follow and unfollow on success, with true and false respectively.
     */
    public interface ProfileView extends IBaseView {
        void setFollowState(boolean isFollow);
    }

    /** The replies of a load, in order: photos, user, my wallet, report reasons, block relation; null when it failed. */
    protected interface Replies {
        void onLoaded(List<String> replies);
    }

    /**
     * First argument to getMyMemberObservable and the target of follow and unfollow; null until a
     * subclass assigns it.
     */
    protected String userId;
    /**
     * Null until a fetch succeeds; a failed fetch leaves the previous user, wallet, reasons and
     * block flag in place.
     */
    protected UserInfoBean user;
    protected UserWalletBean wallet;
    /**
     * Starts as an empty list so getReportReasons has a list to return before any load.
     */
    protected List<ReportReason> reportReasons = new ArrayList<>();
    /**
     * Written from the fifth reply of fetch and again whenever setBlackState succeeds.
     */
    protected boolean blocked;

    protected void fetch(final Replies answer) {
        // A new list per call, so two overlapping fetches never mix their replies; the index reads
        // below rely on arrival order.
        final List<String> replies = new ArrayList<>();
        // Work runs on the io scheduler, and callbacks and field writes happen on the Android main
        // thread.
        ApiClient.getMyMemberObservable(userId, UserManager.getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringObserver(new ApiCallback2() {
                    // A single failure spoils the whole load, even if some replies were already
                    // collected.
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
                        // If the view has gone, it returns before any field is written and without
                        // calling the Replies callback.
                        if (getView() == null) {
                            return;
                        }
                        // Four replies with no failure, or a second reply that does not parse as a
                        // user, both give null here.
                        UserInfoBean loaded = failed || replies.size() < 5 ? null : JsonUtils.fromJson(replies.get(1), UserInfoBean.class);
                        if (loaded == null) {
                            answer.onLoaded(null);
                            return;
                        }
                        user = loaded;
                        wallet = JsonUtils.fromJson(replies.get(2), UserWalletBean.class);
                        reportReasons = JsonUtils.parseList(replies.get(3), ReportReason.class);
                        // Only the exact text "blacklistUser" means blocked; any other reply
                        // leaves it false.
                        blocked = "blacklistUser".equals(replies.get(4));
                        answer.onLoaded(replies);
                    }
                }));
    }

    public List<ReportReason> getReportReasons() {
        return reportReasons;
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
        // The type is passed to the server unchanged.
        ApiClient.addBlockList(blackUserId, type, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                // Updated even when the view is gone, so the flag follows the server. Any type
                // other than 1 is recorded as unblocked.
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
}
