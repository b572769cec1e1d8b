// Stand-in for the cocos2d-x engine (org.cocos2dx.lib, not available): there is no GL thread
// here, so work is run on the main looper.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
