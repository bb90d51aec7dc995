package com.gartatix.ml.bean;

/**
 * A gift (gift list); checked is the picker's selection, not part of the reply.
 */
public class GiftListInfo {

    private int giftId;
    private String icon;
    private String giftName;
    private int price;
    private transient boolean checked;

    public int getGiftId() {
        return giftId;
    }

    public String getIcon() {
        return icon;
    }

    public String getGiftName() {
        return giftName;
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
