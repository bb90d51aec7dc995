// Stand-in for NetEase NIM's NIMClient: starts the in-process IM (LocalIm) and hands out its services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /** Called once as the application starts: a fresh IM, with the given account logged in when there is one. */
    public static void init(Context context, LoginInfo loginInfo) {
        LocalIm.reset();
        if (loginInfo != null) getService(AuthService.class).login(loginInfo);
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(LocalIm.get());
    }
}
