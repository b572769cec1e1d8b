/*
 * Dialog with two buttons. Each button writes a bound type into KTLauncher.boundType, asks
 * KTLauncher to log the user out on the server and closes the dialog. While it is showing, the
 * dialog is registered with UserLogoutObservable as a UserLogout observer, so a logout reported
 * there also closes it. Registration follows the show and dismiss listeners, and the back key
 * closes the dialog directly.
 */
package com.nordalia.sdk.plugin.moduler.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.moduler.net.UserLogout;
import com.nordalia.sdk.plugin.moduler.net.UserLogoutObservable;
import com.nordalia.sdk.plugin.utils.SelectorUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BoundAccountDialog extends BaseDialog implements UserLogout {
    /**
     * Values written to KTLauncher.boundType to record which button was chosen: 1 for the first
     * button, 2 for the second.
     */
    public static final int WEI_CHAT_TYPE = 1;
    public static final int PHONE_TYPE = 2;

    private PercentRelativeLayout btn_weichat_login;
    private PercentRelativeLayout btn_phone_login;
    private PercentLinearLayout ll_bound_bg;

    public BoundAccountDialog(@NonNull Context context) {
        super(context);
        // Registering on show and unregistering on dismiss pairs each registration with one
        // removal, so the observable stops calling a closed dialog.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                UserLogoutObservable.getInstance().registerObserver(BoundAccountDialog.this);
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserLogoutObservable.getInstance().unregisterObserver(BoundAccountDialog.this);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.layout_bound_account;
    }

    @Override
    public void initView(View rootView) {
        btn_weichat_login = rootView.findViewById(R.id.btn_bound_weichat_login);
        btn_phone_login = rootView.findViewById(R.id.btn_bound_phone_login);
        ll_bound_bg = rootView.findViewById(R.id.ll_bound_bg);

        // The 7 dp corner radius is converted to pixels for the current screen before the rounded
        // background is built.
        int radii = AutoSizeUtils.dp2px(mContext,7);
        ll_bound_bg.setBackgroundDrawable(SelectorUtil.getDrawable(radii,Color.parseColor("#e6000000"),0,0));
        btn_weichat_login.setBackgroundDrawable(SelectorUtil.getToastSelector(mContext));
        btn_phone_login.setBackgroundDrawable(SelectorUtil.getToastSelector(mContext));

        btn_weichat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // boundType is set before the logout call, so the value is already in place when
                // that call runs.
                KTLauncher.boundType =  WEI_CHAT_TYPE;
                KTLauncher.userLogoutFromServer();
                // Dismissing also fires the dismiss listener, which removes this dialog from the
                // observable.
                dismiss();
            }
        });

        btn_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KTLauncher.boundType =  PHONE_TYPE;
                KTLauncher.userLogoutFromServer();
                dismiss();
            }
        });
    }

    @Override
    public int getBackGroundColor() {
        return Color.parseColor("#00000000");
    }

    /**
     * The base class made the dialog non-cancelable, so a back key down closes it here instead.
     * super still runs afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(keyCode == KeyEvent.KEYCODE_BACK){
                dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void userLogout() {
       dismiss();
    }
}
