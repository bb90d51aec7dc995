package com.gartatix.ml.bean;

/**
 * A VIP package of vip/{platform}, as the VIP dialog lists it.
 */
public class VipInfo {

    private int vipId;
    private String showDesc;
    private String showPrice;

    public int getVipId() {
        return vipId;
    }

    public String getShowDesc() {
        return showDesc;
    }

    public String getShowPrice() {
        return showPrice;
    }
}
