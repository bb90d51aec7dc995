/*
 * Keeps the login session and the current user's profile in SpUtils, with the profile also held in
 * a static field so later reads skip parsing. login stores the user id and token, isLogin checks
 * only the token, and logout blanks all three keys and the held profile. getUserInfo and its
 * aliases load the profile lazily from the stored JSON. refreshUserInfo fetches the profile with
 * the stored user id and passes it to UserInfoBean.save.
 */
package com.gartatix.ml.util;

import android.text.TextUtils;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserInfoBean;

/**
 * 当前登录用户：会话（SpUtils "x-auth-token"、"user_id"）与缓存的用户资料
 */
public class UserManager {

    private static final String KEY_TOKEN = "x-auth-token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_INFO = "user_info";

    private static UserInfoBean user;

    public interface UserCallback {

        void onSuccess();

        void onFailure(int code, String msg);
    }

    /**
     * 登录应答到达：保存会话
     */
    public static void login(String userId, String token) {
        SpUtils.put(KEY_USER_ID, userId);
        SpUtils.put(KEY_TOKEN, token);
    }

    /**
     * 退出登录或登录失效：清除会话和用户资料
     */
    public static void logout() {
        SpUtils.put(KEY_USER_ID, "");
        SpUtils.put(KEY_TOKEN, "");
        SpUtils.put(KEY_USER_INFO, "");
        user = null;
    }

    public static boolean isLogin() {
        // logout writes an empty token instead of removing it, so a logged-out session reads as
        // not logged in.
        return !TextUtils.isEmpty((String) SpUtils.get(KEY_TOKEN, ""));
    }

    /**
     * 当前用户，未登录时为 null
     */
    public static UserInfoBean getUserInfo() {
        if (user == null) {
            // An empty stored string parses to null, so user stays null and every later call reads
            // the preferences again until save runs.
            user = JsonUtils.fromJson((String) SpUtils.get(KEY_USER_INFO, ""), UserInfoBean.class);
        }
        return user;
    }

    public static UserInfoBean getInstance() {
        return getUserInfo();
    }

    public static UserInfoBean getLoginUser() {
        return getUserInfo();
    }

    public static UserInfoBean getCurrentUser() {
        return getUserInfo();
    }

    public static UserInfoBean getUser() {
        return getUserInfo();
    }

    public static void save(UserInfoBean bean) {
        user = bean;
        SpUtils.put(KEY_USER_INFO, JsonUtils.getGson().toJson(bean));
    }

    /**
     * 重新拉取当前用户资料（userInfo/{user_id}）并保存
     */
    public static void refreshUserInfo(final UserCallback callback) {
        ApiClient.getMe((String) SpUtils.get(KEY_USER_ID, ""), new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                UserInfoBean bean = JsonUtils.fromJson(response, UserInfoBean.class);
                if (bean == null) {
                    callback.onFailure(-1, "数据异常");
                    return;
                }
                bean.save();
                callback.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
