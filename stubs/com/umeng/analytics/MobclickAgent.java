// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics): page statistics are not sent anywhere here.
package com.umeng.analytics;

public class MobclickAgent {

    /** Analytics stand-in: a page start is not recorded. */
    public static void onPageStart(String page) {
    }

    /** Analytics stand-in: a page end is not recorded. */
    public static void onPageEnd(String page) {
    }
}
