package com.gartatix.ml.event;

/**
 * The home tab switched: only the video list of this type plays.
 */
public class PlaybackStateEvent {

    private final int from;

    public PlaybackStateEvent(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
