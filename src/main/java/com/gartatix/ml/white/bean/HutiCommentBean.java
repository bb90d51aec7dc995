package com.gartatix.ml.white.bean;

/**
 * One comment of a topic. The field names are the form fields that addTopicCommentSave posts.
 */
public class HutiCommentBean {

    private int commentId;
    private String commentIcon;
    private String commentNickName;
    private String commentContent;
    private String commentCreateDate;
    private int topicId;

    public int getCommentId() {
        return commentId;
    }

    public String getCommentIcon() {
        return commentIcon;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentCreateDate() {
        return commentCreateDate;
    }

    public int getTopicId() {
        return topicId;
    }
}
