/*
 * Holds a single flag, and isVip and isUpdated both return that same value.
 */
package com.gartatix.ml.event;

/**
 * VIP 状态变化
 */
public class VipStateEvent {
    private boolean vip;

    public VipStateEvent(boolean vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isUpdated() {
        return vip;
    }
}
