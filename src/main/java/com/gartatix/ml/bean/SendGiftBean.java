/*
 * Tracks one gift combo: the gift, the receiving user, the running count and the last refresh
 * time, plus text and an image given as a URL or an int. The count and the refresh time are the
 * only fields that can change after creation.
 */
package com.gartatix.ml.bean;

/**
 * 礼物连击条目
 */
public class SendGiftBean implements Cloneable {
    private int theGiftId;
    private int theUserId;
    private int theGiftCount;
    private long theLatestRefreshTime;
    private String content;
    private String giftImgURL;
    private int giftImg;

    public int getTheGiftId() {
        return theGiftId;
    }

    public int getTheUserId() {
        return theUserId;
    }

    public int getTheGiftCount() {
        return theGiftCount;
    }

    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    public void setTheLatestRefreshTime(long theLatestRefreshTime) {
        this.theLatestRefreshTime = theLatestRefreshTime;
    }

    public String getContent() {
        return content;
    }

    public String getGiftImgURL() {
        return giftImgURL;
    }

    public int getGiftImg() {
        return giftImg;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow field-by-field copy through Object.clone; because the class implements
        // Cloneable, the declared exception is never thrown here.
        return super.clone();
    }
}
