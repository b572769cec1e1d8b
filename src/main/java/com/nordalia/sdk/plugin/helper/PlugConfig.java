/*
 * Sets up the plugin on the host side through one shared instance. init hands the Application to
 * BaseApplication, and debug sets the global LOG.DEBUG flag. Both return this, so the calls can be
 * chained.
 */
package com.nordalia.sdk.plugin.helper;

import android.app.Application;

import com.lordalia.pay.realize.LOG;
import com.nordalia.sdk.plugin.moduler.base.BaseApplication;

/**
 * The host application's setup of the plugin.
 */
public class PlugConfig {

    private static final PlugConfig INSTANCE = new PlugConfig();

    private Application mApplication;

    public static PlugConfig getInstance() {
        return INSTANCE;
    }

    public PlugConfig init(Application application) {
        mApplication = application;
        BaseApplication.setApplication(application);
        return this;
    }

    public PlugConfig debug(boolean debug) {
        LOG.DEBUG = debug;
        return this;
    }
}
