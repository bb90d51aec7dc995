package com.gartatix.ml.event;

/**
 * Removes the picked picture at this position from the upload grid.
 */
public class PicDeleteEvent {

    private final int position;

    public PicDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
