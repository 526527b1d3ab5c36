package com.obvoto.careasy.baselib.library.utils;

public class StringUtils {

    /** The text to show for a value: "" for null or the text "null". */
    public static String toDisplayText(String text) {
        // Only the exact text "null" is blanked; "NULL" is shown as it is.
        return text == null || "null".equals(text) ? "" : text;
    }
}
