/*
 * Fills process-wide statics from the application's onCreate: the context, a host URL and a
 * crash-recording flag, the last two supplied by the subclass's abstract methods.
 */
package com.nordalia.sdk.plugin.moduler.base;

import android.app.Application;
import android.content.Context;

public abstract class BaseApplication extends Application {

    private static Context mApplication;
    private static String mBaseHostUrl;
    private static boolean mIsRecordException;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        mBaseHostUrl = createBaseHostUrl();
        mIsRecordException = isRecordException();

        if (mIsRecordException) {
            // Replaces the default uncaught-exception handler for all threads of the process.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
    }

    public static void setApplication(Context application) {
        mApplication = application;
    }

    /**
     * Throws a NullPointerException if called before onCreate or setApplication has stored a
     * context.
     */
    public static Context getApplication() {
        return mApplication.getApplicationContext();
    }

    public static String getBaseHostUrl() {
        return mBaseHostUrl;
    }

    public static boolean isRecordingException() {
        return mIsRecordException;
    }

    public abstract String createBaseHostUrl();

    public abstract boolean isRecordException();

}
