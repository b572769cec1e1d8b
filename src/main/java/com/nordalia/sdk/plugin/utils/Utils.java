package com.nordalia.sdk.plugin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Keeps at most limit characters; null gives "".
     */
    public static String getlimitString(String value, int limit) {
        if (value == null) {
            return "";
        }
        int max = Math.max(0, limit);
        return value.length() > max ? value.substring(0, max) : value;
    }

    /**
     * A date-time string safe for file names, e.g. 20240131_235959.
     */
    public static String getDateStr(Date date) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date);
    }
}
