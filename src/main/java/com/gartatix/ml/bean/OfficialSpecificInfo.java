/*
 * Read-only answer to an official question: its own id, audio address, length and listen count,
 * plus the answerer's profile flattened into answerUser-prefixed fields rather than nested as in
 * OfficialPastInfo.
 */
package com.gartatix.ml.bean;

/**
 * 官方问题的一条回答（问题详情的 childList 元素）；answerTime 为秒数
 */
public class OfficialSpecificInfo {

    private int id;
    private String answerUrl;
    /**
     * Kept as an int of seconds; showTime is a separate ready-made string, and nothing here
     * derives one from the other.
     */
    private int answerTime;
    private String showTime;
    private int eavesdroppingNumber;
    /**
     * An int flag, not a boolean; it stays 0 when unset.
     */
    private int answerIsVip;
    private int answerUserId;
    private String answerUserIcon;
    private String answerUserNickName;
    private int answerUserAge;
    private int answerUserSex;
    private String answerVGrade;
    private String answerMGrade;

    public int getId() {
        return id;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getEavesdroppingNumber() {
        return eavesdroppingNumber;
    }

    public int getAnswerIsVip() {
        return answerIsVip;
    }

    public int getAnswerUserId() {
        return answerUserId;
    }

    public String getAnswerUserIcon() {
        return answerUserIcon;
    }

    public String getAnswerUserNickName() {
        return answerUserNickName;
    }

    public int getAnswerUserAge() {
        return answerUserAge;
    }

    public int getAnswerUserSex() {
        return answerUserSex;
    }

    public String getAnswerVGrade() {
        return answerVGrade;
    }

    public String getAnswerMGrade() {
        return answerMGrade;
    }
}
