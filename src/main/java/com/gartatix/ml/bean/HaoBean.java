package com.gartatix.ml.bean;

/**
 * A row of a ranking (userSort): the user and the amount ranked by.
 */
public class HaoBean {

    private int userId;
    private String nickName;
    private String icon;
    private int sex;
    private int sum;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public int getSex() {
        return sex;
    }

    public int getSum() {
        return sum;
    }
}
