package com.nordalia.sdk.plugin.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SystemUtil {

    /**
     * A device id that stays the same across runs and installs: a name-based (MD5) UUID of the
     * Build fields and the serial.
     */
    @SuppressWarnings("deprecation")
    public static String getUniquePsuedoID() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        String serial = Build.SERIAL;
        if (serial == null) {
            serial = Build.UNKNOWN;
        }
        return UUID.nameUUIDFromBytes((fields + serial).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * True when the visible part of the window is more than a third shorter than the decor view,
     * which means the soft keyboard covers it.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int height = decor.getHeight();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        return height > 0 && height - visible.bottom > height / 3;
    }
}
