/*
 * Supplies fixed account settings: both static lookups ignore their arguments, so every app id
 * gets the same pay app id bean and the same name.
 */
package com.lordalia.stvgamesdk.plugin.constant;

import android.content.Context;

import com.nordalia.sdk.plugin.moduler.bean.PayAppIdBean;

public class AccountConfig {
    private static final String APP_NAME = "ATM";

    protected static String HOST_USER = "http://sdk.vendor.example/";

    public static PayAppIdBean getPayAppid(int appId) {
        return new PayAppIdBean("YOUR_PAY_APP_ID");
    }

    public static String getAppName(Context activity, int appId) {
        return APP_NAME;
    }
}
