// Stand-in for OkGo 3.x's Response<T>: a() is the HTTP status (-1 when no
// answer arrived), e() the body.
package com.lzy.okgo.model;

public final class Response<T> {

    public int code;
    private T body;

    public Response() {
    }

    public int a() {
        return code;
    }

    public T e() {
        return body;
    }

    public void a(T body) {
        this.body = body;
    }
}
