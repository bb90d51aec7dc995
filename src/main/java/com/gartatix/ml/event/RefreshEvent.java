package com.gartatix.ml.event;

/**
 * Asks the lists of this type to load again.
 */
public class RefreshEvent {

    private int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
