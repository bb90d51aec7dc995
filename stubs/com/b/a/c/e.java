// Stand-in for OkGo 3.x's StringCallback (obfuscated com.b.a.c.e): the hooks the callers override.
// com.b.a.Request calls them on the main looper, in this order: for an HTTP answer of any status
// onResponse(r) then a(r); when no answer arrived (I/O error, timeout) a_(r) with code -1 and no
// body, then onFailure(); then, in both cases, a(), onFinish(), onComplete() and onLoadFinished().
package com.b.a.c;

import com.b.a.j.f;

public abstract class e {

    /** onSuccess(response): every HTTP answer, whatever its status. */
    public void a(f<String> response) {
    }

    /** onError(response): no HTTP answer. */
    public void a_(f<String> response) {
    }

    /** onFinish() */
    public void a() {
    }

    public void onResponse(f<String> response) {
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
