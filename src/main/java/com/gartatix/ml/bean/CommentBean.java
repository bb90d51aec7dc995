/*
 * Read-only icon, nickname and text of one comment; having no setters, the fields stay null unless
 * assigned from outside.
 */
package com.gartatix.ml.bean;

/**
 * One comment of a video (video/comment/{videoId}/{page}-{pageSize}).
 */
public class CommentBean {

    private String icon;
    private String nickname;
    private String content;

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
