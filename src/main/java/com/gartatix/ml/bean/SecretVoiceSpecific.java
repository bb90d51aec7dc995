/*
 * Read-only pairing of a secret-language question with the user who answered it. It gives the
 * question's id and text, then the answerer's id, icon, nickname, both grades and sex.
 */
package com.gartatix.ml.bean;

/**
 * 密语问题与回答者（secretLanguagePlanet/ 与 secretLanguagePlanet/click/{id}）；answerUserSex 1 为男
 */
public class SecretVoiceSpecific {

    private int questionId;
    private String questionContent;
    private int answerUserId;
    private String answerUserIcon;
    private String answerUserNickName;
    private String answerMGrade;
    private String answerVGrade;
    /**
     * An unset field reads 0, which here cannot be told apart from a real code of 0.
     */
    private int answerUserSex;

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionContent() {
        return questionContent;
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

    public String getAnswerMGrade() {
        return answerMGrade;
    }

    public String getAnswerVGrade() {
        return answerVGrade;
    }

    public int getAnswerUserSex() {
        return answerUserSex;
    }
}
