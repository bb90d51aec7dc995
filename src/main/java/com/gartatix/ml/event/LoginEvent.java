/*
 * Either constructor sets login: the boolean one takes the value as given, while the
 * userId-and-token one forces it to true; only isLogin is read back.
 */
package com.gartatix.ml.event;

/**
 * 登录状态：LoginEvent(false) 为登录失效（HTTP 401）；LoginEvent(userId, token) 为登录成功
 */
public class LoginEvent {

    private boolean login;
    private String userId;
    private String token;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public LoginEvent(String userId, String token) {
        this.login = true;
        this.userId = userId;
        this.token = token;
    }

    public boolean isLogin() {
        return login;
    }
}
