/*
 * Single-method listener that WCBaseBottomFragment calls after its dialog is dismissed.
 */
package com.gartatix.ml.base;

public interface DismissCallback {
    void onDismiss();
}
