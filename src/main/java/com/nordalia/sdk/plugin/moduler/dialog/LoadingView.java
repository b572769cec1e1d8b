/*
 * Full-screen, non-cancelable dialog showing a centred frame animation while work is in progress.
 * show starts the animation and the dismiss listener stops it, so the same instance can be shown
 * and hidden repeatedly, as BaseDialog does. Back key releases are swallowed, so the user cannot
 * close it.
 */
package com.nordalia.sdk.plugin.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nordalia.sdk.plugin.R;

public class LoadingView extends Dialog{

    private Context mContext;

    private AnimationDrawable animDrawable;

    public LoadingView(Context context) {
        super(context, R.style.plugin_login_dialog);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getWindow().setWindowAnimations(-1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Stretches the transparent window to the whole screen so the animation sits centred over
        // everything.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        View contentView = View.inflate(mContext, R.layout.loading_ui, null);
        ImageView mAnimImageView = contentView.findViewById(R.id.loading_anim);
        // Kept in a field so show and the dismiss listener both control this one drawable
        // instance.
        animDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.dra_anim_loading_white);
        mAnimImageView.setImageDrawable(animDrawable);

        setContentView(contentView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the frames whenever the dialog closes, so a hidden dialog leaves no
                // animation running.
                animDrawable.stop();
            }
        });
    }

    public void show(){
        // The animation is restarted on every show, after the window has been displayed.
        super.show();
        animDrawable.start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key release returns false without being dispatched, so onBackPressed never runs
        // for it. Every other event, including back key down, takes the normal path.
        return  (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_UP) ? false : super.dispatchKeyEvent(event);
    }
}
