package com.lordalia.ysdk.bridge;

import android.app.Activity;

/**
 * What a host hands to the plugin's entry (KTLauncher.launch): its activity, app id, channel and
 * the other objects it shares (index 0 its event Observable, index 1 its SDKInterface).
 */
public class LaunchParameter {

    private Activity activity;
    private int appId;
    private String channel;
    private String appName;
    private boolean debug;
    private Object[] others;
    private ClassLoader classLoader;

    public LaunchParameter(Activity activity, int appId, String channel, String appName,
                           boolean debug, Object[] others) {
        this.activity = activity;
        this.appId = appId;
        this.channel = channel;
        this.appName = appName;
        this.debug = debug;
        this.others = others;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public Object[] getOthers() {
        return others;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
}
