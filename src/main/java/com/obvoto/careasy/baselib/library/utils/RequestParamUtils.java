package com.obvoto.careasy.baselib.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 用车申请初始化参数: keeps the model of a successful apply-car init answer for the apply screens.
 */
public class RequestParamUtils {

    public static void saveParams(Context context, Map<String, Object> result) {
        if (result == null || !"success".equals(result.get("result"))) {
            throw new IllegalStateException(result == null ? "no answer" : String.valueOf(result.get("message")));
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("apply_car_params", Context.MODE_PRIVATE).edit();
        editor.putString("model", (String) result.get("model"));
        editor.apply();
    }
}
