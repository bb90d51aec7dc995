/*
 * Tells whether the active network is connected Wi-Fi. A missing ConnectivityManager, no active
 * network, or a connected mobile network all count as not Wi-Fi.
 */
package com.gartatix.ml.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public class NetworkUtil2 {

    /**
     * 当前连着的是不是 WiFi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
