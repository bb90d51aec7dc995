package com.gartatix.ml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.event.LoginEvent;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.white.refresh.RefreshFlag;
import com.gartatix.ml.white.util.ActivityStack;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MyApplication extends Application {
    private static MyApplication instance;
    private int startedActivities;

    public static Context getAppContext() {
        return instance;
    }

    public static boolean isInBackground() {
        return instance == null || instance.startedActivities == 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        // The IM logs the saved session in again, and each changed conversation goes to the
        // screens (WCBaseActivity.onRecentContactEvent).
        String userId = (String) SpUtils.get("user_id", "");
        String token = (String) SpUtils.get("x-auth-token", "");
        NIMClient.init(this, UserManager.isLogin() ? new LoginInfo(userId, token) : null);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
                for (RecentContact recentContact : recentContacts) {
                    EventBus.getDefault().post(recentContact);
                }
            }
        }, true);
        EventBus.getDefault().register(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.remove(activity);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
        ActivityStack.clear();
    }

    /**
     * The server answered 401: the session has expired, or there is none, so the user signs in again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (!event.isLogin()) {
            // With no session at all (a first start) the first 401 opens the login screen; the
            // screens it leaves are finishing then, so their other 401s open nothing more.
            Activity top = ActivityStack.getTopActivity();
            if (!UserManager.isLogin() && top != null && !top.isFinishing()) {
                ActivityStack.returnToLogin(this);
            }
            signOut();
        }
    }

    /**
     * Log-out confirmed in the settings: the server ends the session first (the request carries
     * the session's token, which signOut clears), then the session ends here, whatever it answered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFlag(RefreshFlag flag) {
        if (flag.isEnabled()) {
            // The session is cleared once the request is done: it must still carry the token.
            ApiClient.logout((String) SpUtils.get("user_id", ""), new ApiCallback2() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFinish() {
                    signOut();
                }
            });
        }
    }

    private void signOut() {
        if (UserManager.isLogin()) {
            UserManager.logout();
            NIMClient.getService(AuthService.class).logout();
            ActivityStack.returnToLogin(this);
        }
    }
}
