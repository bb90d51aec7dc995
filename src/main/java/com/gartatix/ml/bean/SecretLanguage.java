/*
 * Read-only question entry giving its numeric id and the asker's icon and nickname; it carries no
 * question text.
 */
package com.gartatix.ml.bean;

/**
 * 密语星球上的一个问题（secretLanguagePlanet/list/5 的元素）
 */
public class SecretLanguage {

    private int questionId;
    private String icon;
    private String nickName;

    public int getQuestionId() {
        return questionId;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }
}
