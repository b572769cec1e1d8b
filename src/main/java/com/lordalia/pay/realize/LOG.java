/*
 * Wraps android.util.Log behind one mutable DEBUG switch, and when it is false every logging
 * method here returns without output. The v, i, w and e methods write under the shared "STV_SDK"
 * tag with the caller's tag joined to the message by a colon. The zz methods write under the "zz"
 * tag, joined by "|||", at a chosen level.
 */
package com.lordalia.pay.realize;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Log工具，类似android.util.Log。输出统一使用"STV_SDK"作为tag，
 * 原始tag作为消息前缀。可以在应用程序的入口处设置调试模式。
 */
public class LOG {

    /**
     * Checked at the start of each logging method. It is the only non-final flag here, so it can
     * be switched off at runtime.
     */
    public static boolean DEBUG = true;

    public static final boolean DEBUG2 = false; 

    public static final boolean DEBUG3 = false; 

    public static final boolean DEBUG4 = false; 

    public static final boolean DEBUG_CACHE = true; 

    public static final boolean DEBUG_NETWORK = false;


    public static final boolean DEBUG_MD = false; 

    private static LOG instance = null;

    private LOG() {
        // 检查调试标记文件，结果未被使用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            new File(Environment.getExternalStorageDirectory(), "debug.xy").exists();
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static LOG self() {
        if (instance == null)
            instance = new LOG();
        return instance;
    }

    public static void CC(String s) {
        if (DEBUG)
            Log.i("CC", s);
    }

    public static void v(String tag, String msg) {
        if (DEBUG)
            Log.v("STV_SDK", tag + ":" + msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i("STV_SDK", tag + ":" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG)
            Log.w("STV_SDK", tag + ":" + msg);
    }

    /**
     * Logs twice: once as tag:msg under "STV_SDK", and once as tag|||msg under "zz" at error
     * level.
     */
    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e("STV_SDK", tag + ":" + msg);
            zz( tag, msg, "e");
        }
    }

    /**
     * 以debug级别输出到"zz"标签
     */
    public static void zz(String tag, String msg){
        if(DEBUG) {
            zz(tag, msg, "d");
        }
    }

    public void hzw(String msg) {
        if(DEBUG) {
            Log.e("hzw", msg);
        }
    }

    /**
     *
     * @param tag
     * @param msg
     * @param level  d,i,w,e
     */
    public static void zz(String tag, String msg, String level){
        if(DEBUG) {
            // The level match ignores case, so "E" and "e" both log at error level.
            if(level.equalsIgnoreCase("d")) {
                Log.d("zz", tag + "|||" + msg);
            } else if(level.equalsIgnoreCase("i")) {
                Log.i("zz", tag + "|||" + msg);
            } else if(level.equalsIgnoreCase("w")) {
                Log.w("zz", tag + "|||" + msg);
            } else if(level.equalsIgnoreCase("e")) {
                Log.e("zz", tag + "|||" + msg);
            } else{
                // An unrecognised level still produces an error-level entry, but it drops msg and
                // keeps only the tag.
                Log.e("zz", tag + " invalid log level");
            }
        }
    }

}
