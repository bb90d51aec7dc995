/*
 * A topic comment with its id, the author's icon and nickname, the text, a creation date and the
 * topic it belongs to. Every field except commentId has a setter, so a new comment can be built
 * locally with its topic id set, while its own id stays at 0 unless a response fills it.
 */
package com.gartatix.ml.white.bean;

import java.io.Serializable;

/**
 * One comment of a topic. The field names are the form fields that addTopicCommentSave posts.
 */
public class HutiCommentBean implements Serializable {

    /**
     * Has no setter; it stays at 0 for a comment built locally rather than received.
     */
    private int commentId;
    private String commentIcon;
    private String commentNickName;
    private String commentContent;
    /**
     * Plain text; no date type or format is enforced here.
     */
    private String commentCreateDate;
    private int topicId;

    public int getCommentId() {
        return commentId;
    }

    public String getCommentIcon() {
        return commentIcon;
    }

    public void setCommentIcon(String commentIcon) {
        this.commentIcon = commentIcon;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public void setCommentNickName(String commentNickName) {
        this.commentNickName = commentNickName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentCreateDate() {
        return commentCreateDate;
    }

    public void setCommentCreateDate(String commentCreateDate) {
        this.commentCreateDate = commentCreateDate;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
