/*
 * Holds one post with its author, text, media URLs, area and time, plus like, comment and follow
 * counts and flags. Only isLike and likeNumber have setters, so a like can be changed on the row
 * locally while every other field keeps the value it was received with.
 */
package com.gartatix.ml.white.bean;

import java.util.List;

/**
 * One dynamic (post) of GET /packet/...: author, text, pictures, area, time and its like, comment
 * and follow state. isLike and isFollow are 1 when set.
 */
public class DynamicSpecific {

    private int dynamicId;
    private int userId;
    private String nickName;
    private String icon;
    private String dynamicTextContent;
    private String dynamicCreateTime;
    private String area;
    /**
     * Stored as an int rather than a boolean, so it maps a numeric flag directly.
     */
    private int isFollow;
    private int isLike;
    private int likeNumber;
    /**
     * Has no setter, so it stays at the received value until the post is loaded again.
     */
    private int commentNumber;
    /**
     * Each entry wraps a single URL string; the list stays null unless the response fills it.
     */
    private List<DynamicSourceUrlsBean> dynamicSourceUrls;

    public int getDynamicId() {
        return dynamicId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getDynamicTextContent() {
        return dynamicTextContent;
    }

    public String getDynamicCreateTime() {
        return dynamicCreateTime;
    }

    public String getArea() {
        return area;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Nothing ties this to likeNumber; to keep them consistent a like has to change both, for
     * example isLike from 0 to 1 together with likeNumber from 7 to 8.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public List<DynamicSourceUrlsBean> getDynamicSourceUrls() {
        return dynamicSourceUrls;
    }

    public static class DynamicSourceUrlsBean {
        private String dynamicSourceUrl;

        public String getDynamicSourceUrl() {
            return dynamicSourceUrl;
        }
    }
}
