package com.nordalia.sdk.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordalia.sdk.plugin.moduler.base.BaseApplication;

/**
 * All plugin values live in one shared preferences file, "stv_plugin_prefs". Writes use commit()
 * so they can be read back at once.
 */
public class PreferenceUitl {

    public static final String PREFS_NAME = "stv_plugin_prefs";

    private final SharedPreferences mPrefs;

    private PreferenceUitl(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null context means the application.
     */
    public static PreferenceUitl getInstance(Context context) {
        Context app = context != null ? context.getApplicationContext() : BaseApplication.getApplication();
        if (app == null) {
            app = context;
        }
        return new PreferenceUitl(app);
    }

    public void saveString(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    public String getString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).commit();
    }
}
