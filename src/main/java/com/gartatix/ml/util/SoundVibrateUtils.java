package com.gartatix.ml.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

/**
 * The message-alert switches of the settings screen: enableSound turns the alert sound on,
 * disableSound off; enableVibrate turns vibration on (with a short buzz as feedback), disableVibrate
 * off. The switches are kept in the "alert" preferences.
 */
public class SoundVibrateUtils {

    private static void set(Context context, String key, boolean on) {
        SharedPreferences sp = context.getSharedPreferences("alert", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, on).apply();
    }

    public static void enableSound(Context context) {
        set(context, "sound", true);
    }

    public static void disableSound(Context context) {
        set(context, "sound", false);
    }

    public static void enableVibrate(Context context) {
        set(context, "vibrate", true);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    public static void disableVibrate(Context context) {
        set(context, "vibrate", false);
    }
}
