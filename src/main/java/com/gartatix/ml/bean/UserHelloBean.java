/*
 * Read-only greeting entry with a long user id, nickname, icon and the greeting text in say.
 */
package com.gartatix.ml.bean;

/**
 * 打招呼用户（vestRobotMessage）
 */
public class UserHelloBean {
    private long userId;
    private String nickName;
    private String icon;
    private String say;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getSay() {
        return say;
    }
}
