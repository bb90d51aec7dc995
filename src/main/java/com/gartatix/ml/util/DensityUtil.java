package com.gartatix.ml.util;

import android.content.Context;

/**
 * dp to pixels for the screen's density; dp2px and dpToPx are the same.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp, Context context) {
        return dp2px(dp, context);
    }
}
