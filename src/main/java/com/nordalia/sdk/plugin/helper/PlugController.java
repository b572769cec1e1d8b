/*
 * Singleton entry point for the host app. It opens login either as a LoginDialog or as
 * LoginLayoutActivity, and holds the IPlugCallback to be told of a login. Login status and logout
 * are delegated to UserInfoHelper, which works on the stored user info.
 */
package com.nordalia.sdk.plugin.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nordalia.sdk.plugin.callback.IPlugCallback;
import com.nordalia.sdk.plugin.ui.activity.LoginDialog;
import com.nordalia.sdk.plugin.ui.activity.LoginLayoutActivity;

public class PlugController {

    private PlugController() {
    }

    private static class SingletonHolder {
        private static final PlugController INSTANCE = new PlugController();
    }

    //获取单例
    public static PlugController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The singleton holds this callback strongly, so it lives until it is replaced; setting null
     * clears it.
     */
    private IPlugCallback mIPlugCallback;


    /**
     * 显示登录页面
     */
    public void showLoginDialog(Activity context) {
        // A null activity is ignored rather than causing a failure.
        if (context != null) {
            LoginDialog loginDialog = new LoginDialog(context);
            loginDialog.show();
        }
    }

    public void showLoginActivity(Activity context) {
        if (context != null) {
            context.startActivity(new Intent(context, LoginLayoutActivity.class));
        }
    }


    public IPlugCallback getIPlugCallback() {
        return mIPlugCallback;
    }

    public void setIPlugCallback(IPlugCallback IPlugCallback) {
        mIPlugCallback = IPlugCallback;
    }

    /**
     * 退出登录
     */
    public void exitLogin(Application application) {
        // Removes the stored user info, so isLogin returns false afterwards.
        UserInfoHelper.loginOut(application);
    }

    /**
     * 是否登录
     */
    public boolean isLogin(Application application) {
        return UserInfoHelper.isUserLogin(application);
    }

}
