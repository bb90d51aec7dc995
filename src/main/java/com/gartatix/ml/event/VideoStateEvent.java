package com.gartatix.ml.event;

/**
 * A change to the video videoId at position in the VIP zone: type 1 the author was followed, 2 the
 * like changed, 3 the comment count changed. Writers and readers use different names for the same
 * values (setFollowed/getUserFollow, setLiked/getUserLike, setLoveNum/getLove).
 */
public class VideoStateEvent {

    private final int type;
    private int position;
    private int videoId;
    private int userId;
    private boolean followed;
    private boolean liked;
    private int loveNum;
    private int commentNum;

    public VideoStateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean getUserFollow() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean getUserLike() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLove() {
        return loveNum;
    }

    public void setLoveNum(int loveNum) {
        this.loveNum = loveNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
