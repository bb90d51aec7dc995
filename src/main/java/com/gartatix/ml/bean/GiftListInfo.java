package com.gartatix.ml.bean;

/**
 * 礼物（gift）；checked 为界面选中状态
 */
public class GiftListInfo {
    private int giftId;
    private String giftName;
    private String icon;
    private int price;
    private transient boolean checked;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
