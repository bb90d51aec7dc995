/*
 * Read-only profile summary of a followed user, and also the base of FindHotBean, so a field added
 * here appears in the find cards too. Counts, age, sex and isLine are ints that stay 0 if never
 * assigned, while the text fields stay null.
 */
package com.gartatix.ml.bean;

/**
 * A followed user's row (ConcernAdapter).
 */
public class ConcernBean {

    private String icon;
    private String nickName;
    private int age;
    private int sex;
    /**
     * Grades are kept as strings, not numbers, so they are shown as given.
     */
    private String vGrade;
    private String mGrade;
    private int privatePhotoSum;
    private int videoSum;
    private String callRate;
    private String signature;
    private String videoPrice;
    private int isLine;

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
}
