// Stand-in for OkGo 3.x's Response<T> (obfuscated com.b.a.j.f): a() is the HTTP status (-1 when no
// answer arrived), e() the body.
package com.b.a.j;

public final class f<T> {

    public int code;
    private T body;

    public f() {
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
