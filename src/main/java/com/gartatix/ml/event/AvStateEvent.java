/*
 * Mutable flag event; inCall starts false until setInCall changes it.
 */
package com.gartatix.ml.event;

/**
 * 通话状态事件
 */
public class AvStateEvent {

    private boolean inCall;

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public boolean isInCall() {
        return inCall;
    }
}
