package com.nordalia.sdk.plugin.utils;

import com.lordalia.pay.realize.LOG;

/**
 * Debug log of the login screens, written through LOG with the tag "LogUtil".
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        LOG.i(TAG, msg);
    }
}
