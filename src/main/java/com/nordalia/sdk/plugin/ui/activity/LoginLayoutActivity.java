/*
 * On creation, chooses between two views. With a stored login it shows the user panel and fills in
 * the nickname; otherwise PlugController shows the login dialog over it. A successful login saves
 * the user data, tells the plugin callback and the host's SDKInterface, closes the dialog and
 * finishes the activity. A failed login only shows its message. LoginDialog registers itself
 * through setLoginDialog, so onLoginSuccess and onDestroy can close it.
 */
package com.nordalia.sdk.plugin.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.bean.UserData;
import com.nordalia.sdk.plugin.callback.ILoginCallback;
import com.nordalia.sdk.plugin.callback.IPlugCallback;
import com.nordalia.sdk.plugin.helper.PlugController;
import com.nordalia.sdk.plugin.helper.UserInfoHelper;
import com.nordalia.sdk.plugin.helper.UserViewController;
import com.nordalia.sdk.plugin.utils.ToastUtil;

/**
 * The plugin's login screen: the user panel when a user is logged in, else the login dialog.
 * Phone and QR logins report here.
 */
public class LoginLayoutActivity extends Activity implements ILoginCallback {

    /** The loginType reported to the host for a login made in this screen. */
    public static final int LOGIN_TYPE = 1;

    /**
     * Set only on the logged-in branch of onCreate and null otherwise, hence the null check in
     * onDestroy.
     */
    private UserViewController mUserViewController;
    private LoginDialog mLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PlugController.getInstance().isLogin(getApplication())) {
            setContentView(R.layout.activity_user);
            mUserViewController = new UserViewController(this);
            mUserViewController.initView();
            mUserViewController.setListener();
            UserData userData = UserInfoHelper.getUserData(getApplication());
            ((TextView) findViewById(R.id.edit_nickname)).setText(userData.getNickName());
        } else {
            PlugController.getInstance().showLoginDialog(this);
        }
    }

    /**
     * The login dialog shown over this screen, closed with it.
     */
    public void setLoginDialog(LoginDialog loginDialog) {
        mLoginDialog = loginDialog;
    }

    @Override
    public void onLoginSuccess(UserData userData) {
        // The user data is stored as its string form; the plugin callback gets the same string.
        UserInfoHelper.saveUserInfo(getApplication(), userData.toString());
        IPlugCallback plugCallback = PlugController.getInstance().getIPlugCallback();
        if (plugCallback != null) {
            plugCallback.onLoginSuccess(userData.toString());
        }
        KTLauncher launcher = KTLauncher.getInstance();
        if (launcher != null && launcher.getSdkInterface() != null) {
            // The host receives LOGIN_TYPE (1), the account, token and phone, with 0 for both
            // vMacNum and uuidInt. The null checks let a login finish even when no launcher or
            // host interface is present.
            launcher.getSdkInterface().loginCompleted(LOGIN_TYPE, userData.getXyAccount(), userData.getToken(),
                    userData.getPhone(), 0, 0);
        }
        // Dismissed before finish so the dialog's window does not outlive the activity.
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onLoginFail(String message) {
        // A null or empty message shows nothing. The dialog is not dismissed, so the user can try
        // again.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        // Covers any exit that leaves the dialog still showing, so it closes together with the
        // activity.
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
        if (mUserViewController != null) {
            mUserViewController.release();
        }
        super.onDestroy();
    }
}
