/*
 * Writes a debug log line.
 */
package com.obvoto.careasy.baselib.library.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String message) {
        // String.valueOf makes a null message log as "null".
        Log.d(tag, String.valueOf(message));
    }
}
