/*
 * Reads the application's label through the package manager and the current orientation from the
 * resource configuration.
 */
package com.nordalia.sdk.plugin.utils;

import android.content.Context;

public class DeviceState {

    /**
     * The application's label.
     */
    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // A null label becomes an empty string, so callers never get null.
        return label == null ? "" : label.toString();
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE (or UNDEFINED).
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
