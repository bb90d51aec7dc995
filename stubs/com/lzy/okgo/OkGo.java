// Stand-in for OkGo 3.x's entry class (com.lzy.okgo.OkGo), which no registry
// serves: get(url) starts a GET, post(url) a POST. The request runs over OkHttp (see Request).
package com.lzy.okgo;

import com.lzy.okgo.request.base.Request;

public class OkGo {

    /** GET url; the parameters go into the query string. */
    public static <T> Request<T> get(String url) {
        return new Request<>("GET", url);
    }

    /** POST url; the parameters go into a form body. */
    public static <T> Request<T> post(String url) {
        return new Request<>("POST", url);
    }
}
