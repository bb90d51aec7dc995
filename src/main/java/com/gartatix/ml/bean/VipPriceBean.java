package com.gartatix.ml.bean;

/**
 * A VIP package of vip: price, days it lasts and its texts. checked is the selection of a list,
 * not part of the answer.
 */
public class VipPriceBean {

    private int vipId;
    private int price;
    private int validTime;
    private String showDesc;
    private String showPrice;
    private transient boolean checked;

    public int getVipId() {
        return vipId;
    }

    public int getPrice() {
        return price;
    }

    public int getValidTime() {
        return validTime;
    }

    public String getShowDesc() {
        return showDesc;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
