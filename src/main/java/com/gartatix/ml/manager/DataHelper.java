/*
 * Null-tolerant helpers for indexing arrays and lists, turning blank or "null" strings into empty
 * ones, and formatting a product of two numeric strings.
 */
package com.gartatix.ml.manager;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 数据辅助类
 */

public class DataHelper {
    /**
     * Shared object from getInstance; the public constructor still allows other instances, and
     * none of them hold state.
     */
    private static DataHelper instance;
    private final String nullText = "null";

    public DataHelper() {
    }

    public static DataHelper getInstance() {
        if (instance == null) {
            instance = new DataHelper();
        }
        return instance;
    }

    /**
     * 获取Array中的Item
     */
    public <T> T getArrayItem(T[] array, int position) {
        T result = null;
        // A null container or a position at or past the end returns null instead of throwing.
        if (array != null && position < array.length) {
            result = array[position];
        }
        return result;
    }

    /**
     * 获取List中的item
     */
    public <T> T getListItem(List<T> list, int position) {
        T result = null;
        if (list != null && position < list.size()) {
            result = list.get(position);
        }
        return result;
    }

    /**
     * null 转换成 empty
     */
    public String nullToEmpty(String content) {
        // null, "" and the exact text "null" all become ""; the match is case-sensitive, so "NULL"
        // is kept.
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else if (nullText.equals(content)) {
            content = "";
        }
        return content;
    }

    /**
     * a*b, 并转换为字符输出
     */
    public String multiplyFormatted(String a, String b) {
        // If either string fails to parse, the product stays 0 and "0.00" is returned; for "2.5"
        // and "3" the result is "7.50".
        double result = 0.00;
        try {
            result = Double.valueOf(a) * Double.valueOf(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String formatResult = decimalFormat.format(result);
        return formatResult;
    }
}
