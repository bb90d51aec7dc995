// Stand-in for OkGo 3.x's Response<T>: code() is the HTTP status (-1 when no
// answer arrived), body() the body.
package com.lzy.okgo.model;

public final class Response<T> {

    public int code;
    private T body;

    public Response() {
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
