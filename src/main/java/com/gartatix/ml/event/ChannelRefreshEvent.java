package com.gartatix.ml.event;

/**
 * Reloads the FindVideoFragment whose list is of this type.
 */
public class ChannelRefreshEvent {

    private final int type;

    public ChannelRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
