/*
 * Holds a single shared string constant used as the app's tag.
 */
package com.gartatix.ml.white.util;

/**
 * app 使用的常量
 */

public class AppConstants {
    public static final String TAG = "DonkeyFriend";
}
