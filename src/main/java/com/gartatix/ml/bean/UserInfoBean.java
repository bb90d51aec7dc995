/*
 * Holds a full user profile: identity, presence and call flags, prices, two grade tracks with
 * current and next-level sums, follower and content counts, and a token. Most fields are
 * read-only. A few setters let callers change the name, signature, call and video switches, follow
 * state and token on this object. save hands the whole object to UserManager, which is the only
 * link here to the stored login.
 */
package com.gartatix.ml.bean;

import com.gartatix.ml.util.UserManager;

/**
 * 用户资料（userInfo/{id}）；save() 把它存为当前登录用户
 */
public class UserInfoBean {

    /**
     * A String here, while the ranking and greeting beans use numeric ids, so comparing ids across
     * them needs conversion.
     */
    private String userId;
    private String nickName;
    private String icon;
    private int sex;
    private int age;
    private String city;
    private String signature;
    private String voiceSignature;
    private int voiceSignatureTime;
    private int isVip;
    private String vipDate;
    private int isHost;
    private int isLine;
    private int isCall;
    private int isVideo;
    private int isFollow;
    private String chatPrice;
    private String videoPrice;
    private String callRate;
    private String callTimeSum;
    private int deposit;
    /**
     * Each grade track pairs a name with its current sum and the sum needed for the next level;
     * for example, mGradeSum 30 against mNextGradeSum 50 is 60% of the way, if computed as a
     * ratio.
     */
    private String mGrade;
    private int mGradeSum;
    private int mNextGradeSum;
    private String vGrade;
    private int vGradeSum;
    private int vNextGradeSum;
    private int followSum;
    private int fansSum;
    private int privatePhotoSum;
    private int videoSum;
    private int visitorSum;
    /**
     * setToken is the only setter among the session fields; userId has none, so an object keeps
     * the id it was built with.
     */
    private String token;

    public String getUserId() {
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

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getSignature() {
        return signature;
    }

    public String getVoiceSignature() {
        return voiceSignature;
    }

    public int getVoiceSignatureTime() {
        return voiceSignatureTime;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getVipDate() {
        return vipDate;
    }

    public int getIsHost() {
        return isHost;
    }

    public int getIsLine() {
        return isLine;
    }

    public int getIsCall() {
        return isCall;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getChatPrice() {
        return chatPrice;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public String getCallRate() {
        return callRate;
    }

    public String getCallTimeSum() {
        return callTimeSum;
    }

    public int getDeposit() {
        return deposit;
    }

    public String getmGrade() {
        return mGrade;
    }

    public int getmGradeSum() {
        return mGradeSum;
    }

    public int getmNextGradeSum() {
        return mNextGradeSum;
    }

    public String getvGrade() {
        return vGrade;
    }

    public int getvGradeSum() {
        return vGradeSum;
    }

    public int getvNextGradeSum() {
        return vNextGradeSum;
    }

    public int getFollowSum() {
        return followSum;
    }

    public int getFansSum() {
        return fansSum;
    }

    public int getPrivatePhotoSum() {
        return privatePhotoSum;
    }

    public int getVideoSum() {
        return videoSum;
    }

    public int getVisitorSum() {
        return visitorSum;
    }

    /**
     * These setters change only this object; nothing here sends the change to the server or calls
     * save, so to store it as the current user, callers call save afterwards.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setIsCall(int isCall) {
        this.isCall = isCall;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 保存为当前登录用户
     */
    public void save() {
        // Any change made through the setters before this call is included in what is saved.
        UserManager.save(this);
    }
}
