// Stand-in for AndroidAutoSize (not served by any registry): unit conversion helpers.
package me.jessyan.autosize.utils;

import android.content.Context;

public class AutoSizeUtils {

    private AutoSizeUtils() {
    }

    public static int dp2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
