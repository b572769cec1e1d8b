/*
 * Configures the plugin framework and AutoSize screen adaptation at process start, scaling by
 * height in millimetre subunits with dp and sp adaptation off.
 */
package com.nordalia.sdk.plugin;

import android.app.Application;

import com.nordalia.sdk.plugin.helper.PlugConfig;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class PluginHostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PlugConfig.getInstance().init(PluginHostApplication.this).debug(BuildConfig.DEBUG);

        AutoSizeConfig.getInstance()
                .setBaseOnWidth(false)
                .setLog(true)
                .getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.MM);
    }
}
