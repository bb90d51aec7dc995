package com.gartatix.ml.bean;

/**
 * A user card of the find lists (userInfo/qualityHostList): who, how far, what they offer and
 * whether they are online (isLine 0 offline, 1 online, 2 busy, else do not disturb).
 */
public class FindHotBean {

    private String userId;
    private String picUrl;
    private String icon;
    private String nickName;
    private int age;
    private int sex;
    private String vGrade;
    private String mGrade;
    private String juli;
    private int privatePhotoSum;
    private int videoSum;
    private String callRate;
    private String signature;
    private String videoPrice;
    private int isLine;
    private String city;

    public String getUserId() {
        return userId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getVGrade() {
        return vGrade;
    }

    public String getMGrade() {
        return mGrade;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public int getPrivatePhotoSum() {
        return privatePhotoSum;
    }

    public int getVideoSum() {
        return videoSum;
    }

    public String getCallRate() {
        return callRate;
    }

    public String getSignature() {
        return signature;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public int getIsLine() {
        return isLine;
    }

    public String getCity() {
        return city;
    }
}
