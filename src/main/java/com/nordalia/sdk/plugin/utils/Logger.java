package com.nordalia.sdk.plugin.utils;

import com.lordalia.pay.realize.LOG;

/**
 * Info log written through LOG with the tag "Logger".
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void i(String msg) {
        LOG.i(TAG, msg);
    }
}
