// Stand-in for com.debug.log.Logger, a debug logger no registry serves: writes to the Android log.
package com.debug.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
