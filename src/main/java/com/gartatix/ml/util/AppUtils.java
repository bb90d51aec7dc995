package com.gartatix.ml.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * App and device facts sent to the server or shown in the settings.
 */
public class AppUtils {

    /**
     * The version name of this app ("1.0"), or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version tag sent as versionNum with a payment order.
     */
    public static String getAppTag(Context context) {
        return getVersionName(context);
    }

    public static String getClientInfo(Context context) {
        return getAppTag(context);
    }

    /**
     * The device's Android id.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
