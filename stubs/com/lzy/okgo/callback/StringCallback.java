// Stand-in for OkGo 3.x's StringCallback: the hooks the callers override.
// com.lzy.okgo.request.base.Request calls them on the main looper, in this order: for an HTTP answer
// of any status onResponse(r) then onSuccess(r); when no answer arrived (I/O error, timeout) onError(r)
// with code -1 and no body, then onFailure(); then, in both cases, onFinish(), onComplete() and
// onLoadFinished().
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    /** Every HTTP answer, whatever its status. */
    public void onSuccess(Response<String> response) {
    }

    /** No HTTP answer. */
    public void onError(Response<String> response) {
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
