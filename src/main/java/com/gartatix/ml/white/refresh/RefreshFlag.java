/*
 * Mutable boolean holder, set at construction and changeable later through setEnabled.
 */
package com.gartatix.ml.white.refresh;

public class RefreshFlag {

    private boolean enabled;

    public RefreshFlag(boolean flag) {
        enabled = flag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
