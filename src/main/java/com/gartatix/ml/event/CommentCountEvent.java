package com.gartatix.ml.event;

/**
 * A video's new comment count after a comment was posted; position is the row the comment dialog was
 * opened for.
 */
public class CommentCountEvent {

    private final int position;
    private final int commentNum;

    public CommentCountEvent(int position, int commentNum) {
        this.position = position;
        this.commentNum = commentNum;
    }

    public int getPosition() {
        return position;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
