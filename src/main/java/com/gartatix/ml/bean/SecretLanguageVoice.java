/*
 * Holds only the answer's audio address, read-only and null until assigned.
 */
package com.gartatix.ml.bean;

/**
 * 密语回答语音（secretLanguagePlanet/{questionId}）
 */
public class SecretLanguageVoice {

    private String answerUrl;

    public String getAnswerUrl() {
        return answerUrl;
    }
}
