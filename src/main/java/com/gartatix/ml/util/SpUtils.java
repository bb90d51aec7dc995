/*
 * Stores and reads typed values in one private preferences file, "ml_sp", of the application
 * context, so callers need no Context. Both get and put choose the typed SharedPreferences call
 * from the runtime class of the value. A key must therefore be read with a default of the type it
 * was written with, or the typed getter throws ClassCastException.
 */
package com.gartatix.ml.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartatix.ml.MyApplication;

/**
 * 本地键值存储（SharedPreferences）
 */
public class SpUtils {

    private static final String FILE_NAME = "ml_sp";

    private static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取：类型随默认值（String、Boolean、Integer、Long、Float）
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, is read as a String. A non-String default such as a
        // Double fails this cast.
        return sp.getString(key, (String) defaultValue);
    }

    /**
     * 保存：类型随值
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their toString text. A null value removes the key, as
            // putString with null does.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
