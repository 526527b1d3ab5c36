/*
 * Formats and parses dates with Locale.CHINA patterns, making a new SimpleDateFormat on each call.
 */
package com.obvoto.careasy.baselib.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A null date gives "" rather than an exception.
     */
    public static String format(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null when none fits. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        // Patterns go longest first because SimpleDateFormat.parse may read just a leading part of
        // the text, so "yyyy-MM-dd" tried first would accept a full timestamp and drop its time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
