package com.gartatix.ml.bean;

/**
 * A gift a user has received (giftSpend/{userId}): its icon, name and how many.
 */
public class UserGiftBean {

    private String icon;
    private String giftName;
    private int num;

    public String getIcon() {
        return icon;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getNum() {
        return num;
    }
}
