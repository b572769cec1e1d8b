/*
 * Drives a login screen with two panels, a QR-code panel and a phone-number panel, for D-pad
 * navigation. It finds the views in a dialog or in the activity and draws a white focus border
 * that follows the focused panel. It steers focus between the phone field, the code field, the
 * send button and the login button, and checks input before handing it to LoginNetRequest. Callers
 * build it with the activity and may set the dialog and the request. They then call initView
 * before setListener, because setListener uses the views that initView looks up. mView remembers
 * the last focused view so a focus change can tell where focus came from.
 */
package com.nordalia.sdk.plugin.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.display.DisplayAdaptive;
import com.nordalia.sdk.plugin.request.LoginNetRequest;
import com.nordalia.sdk.plugin.ui.activity.LoginLayoutActivity;
import com.nordalia.sdk.plugin.ui.view.FocusEditText;
import com.nordalia.sdk.plugin.ui.view.StrokeTextView;
import com.nordalia.sdk.plugin.utils.LogUtil;
import com.nordalia.sdk.plugin.utils.QrCodeUtils;
import com.nordalia.sdk.plugin.utils.SystemUtil;
import com.nordalia.sdk.plugin.widget.FocusBorder;

public class LoginViewController implements View.OnClickListener {

    /**
     * Built once in the constructor. onMoveFocusBorder does nothing while it is null.
     */
    private FocusBorder mFocusBorder;

    private LoginNetRequest mLoginNetRequest;

    private View layout_phone_number;
    private View codeViewItemBg;
    private FocusEditText editCode;
    private FocusEditText editPhoneNumber;
    private StrokeTextView tvSend;
    private StrokeTextView tvLogin;
    private View viewItemBg;
    private View layout_qrcode;
    private ImageView ivCode;

    /**
     * Serves as the context for toasts, resources and the border, and is cast to
     * LoginLayoutActivity when logging in.
     */
    private Activity mLoginActivity;

    public LoginViewController(Activity loginActivity) {
        mLoginActivity = loginActivity;

        // The border is built with this activity, and setLoginActivity does not rebuild it later.
        initFocusBorder();
    }

    public void setLoginNetRequest(LoginNetRequest loginNetRequest) {
        mLoginNetRequest = loginNetRequest;
    }

    public void setLoginActivity(Activity loginActivity) {
        mLoginActivity = loginActivity;
    }

    /**
     * Must be set before initView, or views are looked up in the activity instead of the dialog.
     */
    public void setDialog(Dialog dialog) {
        this.mDialog = dialog;
    }

    private Dialog mDialog;

    /**
     * Builds the border only when none exists, so repeated calls keep the first one. It has a 2dp
     * white border, a 12dp white shadow, and shimmerColor 0 passed as given.
     */
    public void initFocusBorder() {
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder()
                    .asColor()
                    .borderColorRes(R.color.white)
                    .borderWidth(TypedValue.COMPLEX_UNIT_DIP, 2)
                    .shadowColorRes(R.color.white)
                    .shadowWidth(TypedValue.COMPLEX_UNIT_DIP, 12)
                    .shimmerColor(0)
                    .build(mLoginActivity);
        }
    }

    /**
     * Moves the border onto focusedView with the same scale in x and y. The corner radius is 16pt
     * turned into pixels, e.g. 16 * 320 / 72 ≈ 71.1px on a screen whose xdpi is 320.
     */
    private void onMoveFocusBorder(View focusedView, float scale) {
        if (mFocusBorder != null) {
            float roundRadius = DisplayAdaptive.getInstance().toLocalPx(16f, mLoginActivity);
            mFocusBorder.onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    public void initView() {
        layout_phone_number = findview(R.id.layout_phone_number);
        editCode = (FocusEditText) findview(R.id.edit_code);
        editPhoneNumber = (FocusEditText) findview(R.id.edit_phone_number);
        tvSend = (StrokeTextView) findview(R.id.tv_send);
        tvLogin = (StrokeTextView) findview(R.id.tv_login);

        // Both panels contain a view with the id view_item_bg. Each one is looked up inside its
        // own panel so the two stay apart.
        viewItemBg = layout_phone_number.findViewById(R.id.view_item_bg);
        // The phone panel's background is shown and the QR panel's is hidden. This matches the
        // state the focus listener sets when the QR panel has focus.
        viewItemBg.setVisibility(View.VISIBLE);
        layout_qrcode = findview(R.id.layout_qrcode);
        codeViewItemBg = layout_qrcode.findViewById(R.id.view_item_bg);
        ivCode = (ImageView) findview(R.id.iv_code);


        codeViewItemBg.setVisibility(View.GONE);
        layout_phone_number.setFocusable(true);
        layout_qrcode.setFocusable(true);
        // Focus starts on the QR panel.
        layout_qrcode.requestFocus();
        // Deferred with post so the border is placed on a laid-out panel. mView is set here by
        // hand because the focus listener is attached only later, in setListener.
        layout_qrcode.post(new Runnable() {
            @Override
            public void run() {
                mView = layout_qrcode;
                onMoveFocusBorder(layout_qrcode, 1.2f);
            }
        });
    }

    private View findview(int id) {
        // Uses the dialog when one is set, otherwise the activity.
        return mDialog != null ? mDialog.findViewById(id) : mLoginActivity.findViewById(id);
    }

    /**
     * One key listener and one focus listener serve every view and branch on which view fired.
     * Needs initView to have run first.
     */
    public void setListener() {
        editPhoneNumber.setOnKeyListener(onKeyListener);
        editCode.setOnKeyListener(onKeyListener);
        tvLogin.setOnKeyListener(onKeyListener);
        tvSend.setOnKeyListener(onKeyListener);

        editCode.setOnFocusChangeListener(onFocusChangeListener);
        editPhoneNumber.setOnFocusChangeListener(onFocusChangeListener);
        tvSend.setOnFocusChangeListener(onFocusChangeListener);
        tvLogin.setOnFocusChangeListener(onFocusChangeListener);

        layout_phone_number.setOnFocusChangeListener(onFocusChangeListener);
        layout_qrcode.setOnFocusChangeListener(onFocusChangeListener);

        tvLogin.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    /**
     * Encodes url as a QR bitmap together with the qr_logo image. The image view is left unchanged
     * if no bitmap came back or initView has not run yet.
     */
    public void setQrCodePicture(String url) {
        //创建带Logo的二维码图片
        Bitmap bitmap = QrCodeUtils.createQRCodeWithLogo(url, BitmapFactory.decodeResource(mLoginActivity.getResources(), R.mipmap.qr_logo));
        if (bitmap != null && ivCode != null) {
            ivCode.setImageBitmap(bitmap);
        }
    }

    /**
     * Detaches the listeners set by setListener. The views must already be looked up, or the first
     * call throws NullPointerException.
     */
    public void release() {
        editPhoneNumber.setOnKeyListener(null);
        editCode.setOnKeyListener(null);
        tvLogin.setOnKeyListener(null);

        editCode.setOnFocusChangeListener(null);
        editPhoneNumber.setOnFocusChangeListener(null);
        tvSend.setOnFocusChangeListener(null);
        tvLogin.setOnFocusChangeListener(null);

        layout_phone_number.setOnFocusChangeListener(null);
        layout_qrcode.setOnFocusChangeListener(null);

        tvLogin.setOnClickListener(null);
    }

    /**
     * The last view that gained focus. It lets the focus listener react to the phone panel only
     * when focus comes straight from the QR panel.
     */
    private View mView;
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            LogUtil.d("hasFocus:::" + hasFocus);
            if (hasFocus) {
                // When the phone panel gains focus from the QR panel, it is brought forward, the
                // visible backgrounds swap and the border moves to it. Arriving from any other
                // view falls to the last branch, which does nothing for a panel.
                if (view == layout_phone_number && mView == layout_qrcode) {
                    LogUtil.d("hasFocus:::layout_phone_number:::" + hasFocus);
                    view.bringToFront();
                    codeViewItemBg.setVisibility(View.VISIBLE);
                    viewItemBg.setVisibility(View.GONE);
                    onMoveFocusBorder(layout_phone_number, 1.2f);
                } else if (view == layout_qrcode) {
                    LogUtil.d("hasFocus:::layout_qrcode:::" + hasFocus);
                    view.bringToFront();
                    viewItemBg.setVisibility(View.VISIBLE);
                    codeViewItemBg.setVisibility(View.GONE);
                    onMoveFocusBorder(layout_qrcode, 1.2f);
                } else {
                    //输入框获取焦点后 二维码区域不再抢占焦点
                    LogUtil.d("other:::view:::focus");
                    // Once the phone field has focus, the QR panel becomes unfocusable so moves
                    // inside the form skip it. The left-key handler makes it focusable again.
                    if (view == editPhoneNumber && layout_qrcode.isFocusable()) {
                        LogUtil.d("KEYCODE_DPAD_DOWN ::: layout_qrcode ::" + layout_qrcode.isFocusable());
                        layout_qrcode.setFocusable(false);
                    }
                }
                // Updated on every focus gain, after the branches above have read the previous
                // value.
                mView = view;
            }

        }
    };

    /**
     * Acts only on key-down and always returns false, so each view's default key handling still
     * runs. Every move is skipped while the soft keyboard is showing, which leaves the keys to
     * text input.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            boolean isKeyDown = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
            if (isKeyDown) {
                // The window's currently focused view, which the branches compare with the view
                // that received the key.
                View viewFocus = mLoginActivity.getWindow().getDecorView().findFocus();
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (view.getId() == R.id.edit_phone_number) {
                        if (viewFocus == editPhoneNumber && !SystemUtil.isSoftShowing(mLoginActivity)) {
                            LogUtil.d("KEYCODE_DPAD_DOWN ::: edit_phone_number ");
                            // Down from the phone field: send and login become unfocusable so
                            // focus can only land on the code field. They stay that way until the
                            // down or right handler on the code field turns them back on.
                            editPhoneNumber.setFocusable(false);
                            editPhoneNumber.clearFocus();
                            tvSend.setFocusable(false);
                            tvLogin.setFocusable(false);
                            editCode.setFocusable(true);
                            editCode.requestFocus();
                        }
                    } else if (view.getId() == R.id.edit_code) {
                        if (viewFocus == editCode && !SystemUtil.isSoftShowing(mLoginActivity)) {
                            LogUtil.d("edit_code:::KEYCODE_DPAD_DOWN");
                            // Down from the code field: the field is made unfocusable just long
                            // enough for focus to land on the login button. Then code, send and
                            // login are all focusable again.
                            editCode.setFocusable(false);
                            editCode.clearFocus();
                            tvLogin.setFocusable(true);
                            tvLogin.requestFocus();

                            editCode.setFocusable(true);
                            tvSend.setFocusable(true);
                            tvLogin.setFocusable(true);
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Up from the code field or the send button goes to the phone field. The code
                    // field is made focusable again afterwards.
                    if (view == editCode || view == tvSend) {
                        if (viewFocus == view && !SystemUtil.isSoftShowing(mLoginActivity)) {
                            editCode.setFocusable(false);
                            editCode.clearFocus();
                            editPhoneNumber.setFocusable(true);
                            editPhoneNumber.requestFocus();

                            editCode.setFocusable(true);
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left from any view except the send button goes to the QR panel, but only if
                    // the focused field's cursor is at the start. For example, with the cursor at
                    // index 3 in the phone field, the key stays inside the text. The phone field
                    // is re-enabled either way.
                    if (viewFocus != tvSend && !SystemUtil.isSoftShowing(mLoginActivity)) {
                        LogUtil.d("KEYCODE_DPAD_LEFT");
                        editPhoneNumber.setFocusable(true);
                        // 光标在输入框开头时才跳到二维码区域
                        if ((viewFocus != editPhoneNumber || editPhoneNumber.getSelectionStart() <= 0)
                                && (viewFocus != editCode || editCode.getSelectionStart() <= 0)) {
                            layout_qrcode.setFocusable(true);
                            layout_qrcode.requestFocus();
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Right from the code field moves focus to the send button. Then the code
                    // field and the login button are made focusable again.
                    if (view == editCode) {
                        if (viewFocus == editCode && !SystemUtil.isSoftShowing(mLoginActivity)) {
                            LogUtil.d("KEYCODE_DPAD_RIGHT");
                            editCode.setFocusable(false);
                            editCode.clearFocus();
                            tvSend.setFocusable(true);
                            tvSend.requestFocus();

                            editCode.setFocusable(true);
                            tvLogin.setFocusable(true);
                        }
                    }
                }
            }

            return false;
        }
    };

    /**
     * Send asks for a code once the phone number passes the check. Login needs a valid phone
     * number and code, and casts the activity to LoginLayoutActivity even when a dialog is used.
     * Nothing is sent if no LoginNetRequest was set.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_send) {
            String mPhoneNumber = editPhoneNumber.getText().toString();
            if (isOk(mPhoneNumber)) {
                if (mLoginNetRequest != null) {
                    mLoginNetRequest.getCode(mPhoneNumber, tvSend);
                }
            }
        } else if (view.getId() == R.id.tv_login) {
            //获取验证码后
            String mPhoneNumber = editPhoneNumber.getText().toString();
            String mCode = editCode.getText().toString();
            if (isOk(mPhoneNumber, mCode)) {
                if (mLoginNetRequest != null) {
                    mLoginNetRequest.phoneNumberLogin(mPhoneNumber, mCode, (LoginLayoutActivity) mLoginActivity);
                }
            }
        }
    }

    /**
     * Checks the phone number first, so at most one toast shows. The code must be exactly 4
     * characters; for example "123" shows the code-error toast and returns false.
     */
    private boolean isOk(String phonenumber, String code) {
        boolean isOk = false;
        if (isOk(phonenumber)) {
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(mLoginActivity, mLoginActivity.getResources().getString(R.string.txt_input_code), Toast.LENGTH_LONG).show();
            } else if (code.length() != 4) {
                Toast.makeText(mLoginActivity, mLoginActivity.getResources().getString(R.string.txt_input_code_fail), Toast.LENGTH_LONG).show();
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Checks only the length and the first character. The input must be exactly 11 characters
     * starting with "1", e.g. "10000000000" passes and "2000000000" fails. Empty input gets its
     * own toast.
     */
    private boolean isOk(String phonenumber) {
        boolean isOk = false;
        if (TextUtils.isEmpty(phonenumber)) {
            Toast.makeText(mLoginActivity, mLoginActivity.getResources().getString(R.string.txt_input_phone_number), Toast.LENGTH_LONG).show();
        } else if (phonenumber.length() != 11 || !phonenumber.startsWith("1")) {
            Toast.makeText(mLoginActivity, mLoginActivity.getResources().getString(R.string.txt_input_phone_number_fail), Toast.LENGTH_LONG).show();
        } else {
            isOk = true;
        }
        return isOk;
    }

}
