package com.obvoto.careasy.baselib.library.utils;

import android.content.Context;

import java.util.Map;

/**
 * Only a successful apply-car init answer lets the apply screens open.
 */
public class RequestParamUtils {

    public static void saveParams(Context context, Map<String, Object> result) {
        // Anything but the exact string "success" throws. The message becomes "null" when there is
        // none.
        if (!"success".equals(result.get("result"))) {
            throw new IllegalStateException(String.valueOf(result.get("message")));
        }
    }
}
