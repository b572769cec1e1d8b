/*
 * Stores the logged-in user as one JSON string under a single preference key and parses it back
 * into UserData. A user counts as logged in when the stored data has a non-empty token.
 */
package com.nordalia.sdk.plugin.helper;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nordalia.sdk.plugin.bean.UserData;
import com.nordalia.sdk.plugin.utils.PreferenceUitl;

public class UserInfoHelper {

    public static final String KEY_USER_INFO = "user_info";

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Application context, String userInfoJson) {
        // A null context or empty JSON is ignored, and any earlier value stays in place.
        if (context != null && !TextUtils.isEmpty(userInfoJson)){
            PreferenceUitl.getInstance(context).saveString(KEY_USER_INFO, userInfoJson);
        }
    }

    /**
     * Returns "" when the context is null, when the key is missing or when the preference read
     * throws.
     */
    public static String getUserInfo(Application context) {
        try {
            if (context != null){
                return PreferenceUitl.getInstance(context).getString(KEY_USER_INFO, "");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns an empty UserData when nothing is stored or the JSON is malformed. Only
     * JsonSyntaxException is caught.
     */
    public static UserData getUserData(Application context) {
        try {
            if (context != null){
                String userInfo = getUserInfo(context);
                if (!TextUtils.isEmpty(userInfo)){
                    return new Gson().fromJson(userInfo, UserData.class);
                }
            }
        } catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        return new UserData();
    }

    /**
     * 是否登录
     */
    public static boolean isUserLogin(Application context) {
        if (context != null){
            UserData userData = getUserData(context);
            if (userData != null) {
                if (!TextUtils.isEmpty(userData.getToken())){
                    return true;
                }
            }
        }
        return false;
    }

    public static void loginOut(Application context) {
        // After the key is removed, getUserData yields an empty UserData and isUserLogin returns
        // false.
        PreferenceUitl.getInstance(context).remove(KEY_USER_INFO);
    }

}
