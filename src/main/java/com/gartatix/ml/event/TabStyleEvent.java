package com.gartatix.ml.event;

/**
 * The home screen shows tab position.
 */
public class TabStyleEvent {

    private final int position;

    public TabStyleEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
