package com.gartatix.ml.util;

import android.os.SystemClock;

/**
 * Drops a tap that follows the previous accepted one within MIN_INTERVAL ms.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long passed = now - lastClickTime;
        if (lastClickTime != 0 && passed >= 0 && passed < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
