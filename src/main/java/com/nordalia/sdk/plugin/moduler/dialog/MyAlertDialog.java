/*
 * Confirmation dialog in a full-screen transparent window. It chooses a portrait or landscape
 * layout by orientation, and the Cancel button always dismisses. Callers set the message with
 * setAlertMes and the OK action with setPositiveButton. On non-phone devices, one button gets
 * focus at construction, chosen by KTLauncher.mChannel.
 */
package com.nordalia.sdk.plugin.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.utils.DensityUtil;
import com.nordalia.sdk.plugin.utils.DeviceState;

public class MyAlertDialog extends Dialog {

    private Context mContext;

    private TextView alertMsg;
    private Button alertOkBtn;
    private Button alertCancelBtn;


    private View contentView;

    /**
     * Returns a new dialog on every call, not a shared instance.
     */
    public static MyAlertDialog getInstance(Context context) {
        return new MyAlertDialog(context);
    }

    public MyAlertDialog(Context context) {
        super(context, R.style.plugin_alert_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getWindow().setWindowAnimations(-1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        this.mContext = context;
        contentView = View.inflate(mContext, R.layout.alert_dialog_view, null);
        // The landscape layout is the default and is replaced in portrait before any view lookup,
        // so the fields below always come from the layout actually set as content.
        if (DeviceState.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
            contentView = View.inflate(mContext, R.layout.alert_dialog_view_portrait, null);
        }

        // Both layouts must define these three ids, or the calls below fail on a null view.
        alertMsg = contentView.findViewById(R.id.alert_dia_msg);
        alertOkBtn = contentView.findViewById(R.id.alert_dia_ok);
        alertCancelBtn = contentView.findViewById(R.id.alert_dia_cancel);
        alertCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Padding is cleared so the background drawables set below alone decide the buttons' look.
        alertOkBtn.setPadding(0, 0, 0, 0);
        alertCancelBtn.setPadding(0, 0, 0, 0);

        setContentView(contentView);

        if (DensityUtil.isPhone(null)) {
            alertOkBtn.setBackgroundResource(R.drawable.selector_btn_bg_plugin_ph);
            alertCancelBtn.setBackgroundResource(R.drawable.selector_btn_bg_plugin_ph);
            // setTextSize with a bare number uses scaled pixels, so phones get 18 sp text; other
            // devices keep the layout's size.
            alertOkBtn.setTextSize(18);
            alertCancelBtn.setTextSize(18);
        } else {
            alertOkBtn.setBackgroundResource(R.drawable.selector_btn_bg_plugin);
            alertCancelBtn.setBackgroundResource(R.drawable.selector_btn_bg_plugin);
        }

        if (!DensityUtil.isPhone(null)) {

            // When the channel matches this string, ignoring case, OK gets focus. A null or
            // different channel gives focus to Cancel.
            if (KTLauncher.mChannel != null && KTLauncher.mChannel.equalsIgnoreCase("shiboyun")) {
                setFocusBtn(alertOkBtn);
            } else {
                setFocusBtn(alertCancelBtn);
            }
        }
    }

    private void setFocusBtn(Button alertBtn) {
        //默认焦点
        alertBtn.setFocusableInTouchMode(true);
        alertBtn.setFocusable(true);
        alertBtn.requestFocus();
    }

    public void setAlertMes(String alertMes) {
        // A null or empty message is ignored, so the layout's text stays.
        if (alertMsg != null && !TextUtils.isEmpty(alertMes)) {
            alertMsg.setText(alertMes);
        }
    }

    public void setPositiveButton(View.OnClickListener listener) {
        // OK has no default listener, so the listener passed here must dismiss the dialog itself
        // if it should close.
        if (alertOkBtn != null) {
            alertOkBtn.setOnClickListener(listener);
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is non-cancelable, so back is handled by dismissing directly.
        dismiss();
    }
}
