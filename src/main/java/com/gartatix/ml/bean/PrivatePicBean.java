package com.gartatix.ml.bean;

/**
 * One private photo (privatePhoto/{userId}). privateId -1 is the add tile; picType 2 is a paid photo,
 * which isBuy 1 marks as bought by the viewer.
 */
public class PrivatePicBean {

    private int privateId;
    private String picUrl;
    private int picType;
    private int isBuy;

    public PrivatePicBean() {
    }

    public PrivatePicBean(int privateId) {
        this.privateId = privateId;
    }

    public int getPrivateId() {
        return privateId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPicType() {
        return picType;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }
}
