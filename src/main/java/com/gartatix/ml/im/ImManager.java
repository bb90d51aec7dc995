package com.gartatix.ml.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Logs the app's user into the IM. The callback gets the LoginInfo on success.
 */
public class ImManager {

    @SuppressWarnings("unchecked")
    public static void login(String account, String token, RequestCallback callback) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(callback);
    }
}
