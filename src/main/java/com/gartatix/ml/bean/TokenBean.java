/*
 * Read-only user id, token and first-registration flag; firstRegister is a primitive boolean and
 * reads false unless set.
 */
package com.gartatix.ml.bean;

/**
 * Answer of a registration: the new session.
 */
public class TokenBean {

    private String userId;
    private String token;
    private boolean firstRegister;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isFirstRegister() {
        return firstRegister;
    }
}
