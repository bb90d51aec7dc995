/*
 * Read-only title, text and icon of an official question; same field names as OfficialPastInfo,
 * without id or best answer.
 */
package com.gartatix.ml.bean;

/**
 * 官方问题（问题详情的 official 对象）
 */
public class Official {

    private String icon;
    private String officalTitle;
    private String officalQuestionContent;

    public String getIcon() {
        return icon;
    }

    public String getOfficalTitle() {
        return officalTitle;
    }

    public String getOfficalQuestionContent() {
        return officalQuestionContent;
    }
}
