package com.gartatix.ml.event;

/**
 * A follow change in the video feed: type 1 a user was followed or unfollowed, type 2 reload the feed.
 */
public class FollowEvent {

    public int type;
    public int userId;
    public boolean isFollow;

    public FollowEvent(int type, int userId, boolean isFollow) {
        this.type = type;
        this.userId = userId;
        this.isFollow = isFollow;
    }
}
