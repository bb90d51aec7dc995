// Stand-in for NetEase NIM's NIMClient: hands out the services of the in-process IM (LocalIm).
package com.netease.nimlib.sdk;

public class NIMClient {

    public static <T> T getService(Class<T> service) {
        return service.cast(LocalIm.get());
    }
}
