package com.gartatix.ml.event;

/**
 * A page of the video list of this type was selected: its video starts.
 */
public class VideoPageSelectEvent {

    public int from;

    public VideoPageSelectEvent(int from) {
        this.from = from;
    }
}
