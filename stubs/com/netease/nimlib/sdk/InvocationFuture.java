// Stand-in for NetEase NIM's InvocationFuture: the result of an IM call, handed to a callback on the main thread.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
