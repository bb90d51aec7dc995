package com.gartatix.ml.bean;

import java.io.Serializable;

/**
 * One video of a user (video/{userId}/{page}-{pageSize}). videoId "-1" is the post-a-video tile;
 * videoOpenType 1 is open to everyone.
 */
public class VideoBean implements Serializable {

    private String videoId;
    private int videoOpenType;
    private String coverUrl;
    private String vidUrl;

    public VideoBean() {
    }

    public VideoBean(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoOpenType() {
        return videoOpenType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVidUrl() {
        return vidUrl;
    }
}
