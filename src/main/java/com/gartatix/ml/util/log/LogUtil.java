/*
 * Static wrappers over android.util.Log pass every message through String.valueOf, so a null
 * message is logged as the word null. Methods without a tag argument use the shared tag "ml".
 */
package com.gartatix.ml.util.log;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {

    private static final String TAG = "ml";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
