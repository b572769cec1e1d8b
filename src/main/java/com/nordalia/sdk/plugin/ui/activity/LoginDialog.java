package com.nordalia.sdk.plugin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.lordalia.pay.realize.LOG;
import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.callback.IQrCodeCallback;
import com.nordalia.sdk.plugin.helper.LoginViewController;
import com.nordalia.sdk.plugin.moduler.dialog.BaseDialog;
import com.nordalia.sdk.plugin.request.LoginNetRequest;

/**
 * The login dialog over LoginLayoutActivity: phone captcha login on one side, the WeChat QR code
 * on the other. Logins report to the activity.
 */
public class LoginDialog extends BaseDialog implements IQrCodeCallback {

    /** How often the QR code's scan status is asked, in ms. */
    public static final long CHECK_SCAN_TIME = 3000;

    // Set in the constructor body: BaseDialog runs initView before this class's initializers.
    private LoginLayoutActivity mActivity;
    private LoginViewController mLoginViewController;
    private LoginNetRequest mLoginNetRequest;
    private boolean mPolling;

    public LoginDialog(@NonNull Context context) {
        super(context);
        mActivity = (LoginLayoutActivity) context;
        mActivity.setLoginDialog(this);
        mLoginNetRequest = new LoginNetRequest();
        mLoginViewController = new LoginViewController(mActivity);
        mLoginViewController.setDialog(this);
        mLoginViewController.setLoginNetRequest(mLoginNetRequest);
        mLoginViewController.initView();
        mLoginViewController.setListener();

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onUMEventStart();
                showLoadingView();
                mLoginNetRequest.requestQrCode(LoginDialog.this);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onUMEventEnd();
                hideLoadingView();
                mLoginNetRequest.destroyLoopHandler();
                mLoginViewController.release();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_login_activity;
    }

    @Override
    public void initView(View rootView) {
        // LoginViewController finds and binds the views once it knows this dialog.
    }

    @Override
    public int getBackGroundColor() {
        return Color.parseColor("#22252F");
    }

    @Override
    public void getQrCodeUrlSucess(String url) {
        hideLoadingView();
        mLoginViewController.setQrCodePicture(url);
        // A refreshed code keeps the poll that is already running.
        if (!mPolling) {
            mPolling = true;
            mLoginNetRequest.checkScanQRCodeStatus(CHECK_SCAN_TIME, mActivity);
        }
    }

    @Override
    public void getQrCodeUrlFail() {
        hideLoadingView();
        LOG.e("LoginDialog", "getQrCodeUrlFail");
    }

    @Override
    public void onBackPressed() {
        dismiss();
        mActivity.finish();
    }
}
