// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): third-party sign-in (QQ, WeChat).
// No QQ or WeChat client exists here, so nobody is ever signed in by this class itself: getPlatformInfo
// reports an error unless a test's own call to setPlatformInfo has given the platform's answer.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Map<SHARE_MEDIA, Map<String, String>> answers = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * For tests only: the user data (e.g. access_token, openid) the platform answers with; null
     * takes the answer back, so the platform fails again.
     */
    public void setPlatformInfo(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            answers.remove(platform);
        } else {
            answers.put(platform, new HashMap<>(data));
        }
    }

    /** Forgets the stored authorization of the platform: there is none here, so it always completes. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    /** Asks the platform for the user's data: the answer a test has set, else an error. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = answers.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data == null) {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new IllegalStateException("未安装" + (platform == SHARE_MEDIA.QQ ? "QQ" : "微信") + "客户端"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(data));
                }
            }
        });
    }
}
