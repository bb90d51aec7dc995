/*
 * Read-only record of one listed user's id, avatar, nickname, signature, age and sex; no
 * constructor or setter assigns the fields, so a fresh instance holds 0 and null.
 */
package com.gartatix.ml.bean;

/**
 * A user of the follows, fans or visitors lists.
 */
public class VisitorInfo {

    private int userId;
    private String icon;
    private String nickName;
    private String signature;
    private int age;
    private int sex;

    public int getUserId() {
        return userId;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }
}
