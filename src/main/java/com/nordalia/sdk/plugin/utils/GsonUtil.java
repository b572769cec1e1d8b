package com.nordalia.sdk.plugin.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordalia.pay.realize.LOG;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Returns null for empty JSON and for JSON that does not parse into cls.
     */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json) || cls == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            LOG.e("GsonUtil", "parseJsonToBean failed: " + e.getMessage());
            return null;
        }
    }

    public static String bean2Json(Object obj) {
        return GSON.toJson(obj);
    }
}
