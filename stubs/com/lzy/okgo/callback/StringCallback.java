// Stand-in for OkGo 3.x's StringCallback: the hooks the callers override.
// com.lzy.okgo.request.base.Request calls them on the main looper, in this order: for an HTTP answer of any status
// onResponse(r) then a(r); when no answer arrived (I/O error, timeout) a_(r) with code -1 and no
// body, then onFailure(); then, in both cases, a(), onFinish(), onComplete() and onLoadFinished().
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    /** onSuccess(response): every HTTP answer, whatever its status. */
    public void a(Response<String> response) {
    }

    /** onError(response): no HTTP answer. */
    public void a_(Response<String> response) {
    }

    /** onFinish() */
    public void a() {
    }

    public void onResponse(Response<String> response) {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }

    public void onComplete() {
    }

    public void onLoadFinished() {
    }
}
