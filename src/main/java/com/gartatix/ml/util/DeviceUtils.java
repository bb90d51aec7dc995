package com.gartatix.ml.util;

import com.gartatix.ml.MyApplication;

/**
 * Device id without a caller's context.
 */
public class DeviceUtils {

    public static String getDeviceId() {
        return AppUtils.getDeviceId(MyApplication.getAppContext());
    }
}
