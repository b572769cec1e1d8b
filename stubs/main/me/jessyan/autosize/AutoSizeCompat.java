// Stand-in for AndroidAutoSize (not served by any registry): density conversion is not done,
// so the resources keep their own density.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /** Leaves the resources as they are; a null value is ignored. */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
