package com.nordalia.sdk.plugin.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.nordalia.sdk.plugin.moduler.base.BaseApplication;

public class DensityUtil {

    /**
     * A null context means the application. A television UI mode or a smallest width of 600dp or
     * more counts as not a phone.
     */
    public static boolean isPhone(Context ctx) {
        Context context = ctx != null ? ctx : BaseApplication.getApplication();
        Configuration config = context.getResources().getConfiguration();
        if ((config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            return false;
        }
        return config.smallestScreenWidthDp < 600;
    }
}
