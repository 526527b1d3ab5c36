/*
 * Converts dp and sp values to whole pixels with the display's density factors.
 */
package com.obvoto.careasy.baselib.library.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10dp at density 1.5 gives
        // 15.5, then 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
