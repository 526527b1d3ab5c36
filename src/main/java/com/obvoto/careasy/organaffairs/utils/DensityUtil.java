package com.obvoto.careasy.organaffairs.utils;

import android.content.Context;

import com.obvoto.careasy.baselib.library.utils.DensityUtils;

public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int spToPx(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
