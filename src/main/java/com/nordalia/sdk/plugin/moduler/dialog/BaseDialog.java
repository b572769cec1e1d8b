/*
 * Abstract base for full-screen, non-cancelable dialogs. The constructor applies the theme and
 * window flags, inflates the subclass's getLayout() and passes the root view to initView. Because
 * that happens inside this constructor, subclass fields assigned in initView must not have field
 * initializers: those run after this constructor returns and would overwrite the values. Every
 * subclass also inherits a hidden nine-key sequence in dispatchKeyEvent that opens LogWindow. It
 * also gets a lazily created LoadingView, stay-time reporting through UMEvent, an animated dismiss
 * helper and a text-field style switch.
 */
package com.nordalia.sdk.plugin.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.moduler.event.UMEvent;
import com.nordalia.sdk.plugin.utils.AnimationUtil;
import com.lordalia.pay.realize.LOG;

import java.util.ArrayList;
import java.util.List;

public abstract class  BaseDialog extends Dialog{
    public Context mContext;
    /**
     * Remaining keys of the hidden sequence. dispatchKeyEvent removes from the front, so the head
     * is always the next expected key.
     */
    private List<Integer> keyCodes = new ArrayList<>();

    public BaseDialog(@NonNull final Context context) {
        super(context, R.style.plugin_login_dialog);
        mContext = context;
        // keyCodes is already created by its field initializer at this point, so the sequence is
        // ready before any key can arrive.
        initKeyCodes();
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, back presses and outside touches do not close the dialog, so each
        // subclass closes itself on back.
        setCancelable(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.LEFT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // getLayout and initView run during construction, before subclass constructor bodies, so
        // their overrides can rely only on mContext and the inflated views.
        View contentView = View.inflate(context, getLayout(), null);
        setContentView(contentView);
        initView(contentView);
    }

    public abstract int getLayout();
    public abstract void initView(View rootView);
    public abstract int getBackGroundColor();

    /**
     * Records the start time that onUMEventEnd measures from, then sends a fixed event id.
     */
    public void onUMEventStart(){
        stayStart = System.currentTimeMillis();
        UMEvent.onEvent(mContext, "PROC_loginUI");
    }

    public void onUMEventEnd(){
        // Expects onUMEventStart to have run first. The cast applies to the millisecond difference
        // and the division then truncates, so 2500 ms is reported as 2 under the subclass's class
        // name.
        UMEvent.onEvent(mContext, getClass().getName(), (int) (System.currentTimeMillis() - stayStart)/1000);
    }

    private void hideNavagationBar(){
        // Combines flags that hide both the navigation and status bars while keeping the layout
        // size stable.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()== MotionEvent.ACTION_UP){
            // On ACTION_UP the action index points at the pointer that lifted, so this logs only
            // when a finger, not a stylus or mouse, ends the touch.
            int id = ev.getToolType(ev.getActionIndex());
            if(id == MotionEvent.TOOL_TYPE_FINGER){
                LOG.i("BaseDialog","OPTION_PHONE");
            }
        }
        // Touches are always passed on, so the logging never changes touch handling.
        return super.dispatchTouchEvent(ev);
    }

    private void initKeyCodes(){
        // Clearing first stops a refill from appending to leftover keys. The sequence is three
        // rights, three downs, three rights: nine presses.
        keyCodes.clear();
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);

        keyCodes.add(KeyEvent.KEYCODE_DPAD_DOWN);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_DOWN);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_DOWN);

        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);
        keyCodes.add(KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Each key down consumes the head of the sequence. A wrong key refills the list without
        // counting that press, so the whole sequence must be entered again; a whole sequence opens
        // LogWindow and starts over. Because LogWindow extends this class, the sequence also works
        // inside it.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            int keyCode = event.getKeyCode();
            int last = 0;
            if(keyCodes.size() > 0){
                last = this.keyCodes.remove(0);
            }
            if(last != keyCode){
                initKeyCodes();
            }
            if(keyCodes.size() == 0){
                initKeyCodes();
                LogWindow.show(mContext,event);
            }
        }
        // Sequence keys are still forwarded, so they go on moving focus as usual while being
        // counted.
        return super.dispatchKeyEvent(event);
    }

    /**
     * stayStart holds the millisecond timestamp set by onUMEventStart.
     */
    public long stayStart,stayEnd;

    private LoadingView loadingView;

    /**
     * One LoadingView per dialog, created on first use and reused. The isShowing check keeps
     * repeated calls from showing it twice.
     */
    public void showLoadingView(){
        if(loadingView == null){
            loadingView = new LoadingView(mContext);
        }
        if(!loadingView.isShowing()){
            loadingView.show();
        }
    }

    /**
     * Does nothing if the loading view was never created or is already hidden.
     */
    public void hideLoadingView(){
        if(loadingView != null && loadingView.isShowing()){
            loadingView.dismiss();
        }
    }

    /**
     * 各个界面关闭的时候添加动画效果
     *
     * @param baseDialog 关闭的Dialog
     * @param view 动画view
     */
    public static void dismissSmoothly(final BaseDialog baseDialog, final View view) {
        // Plays the exit animation on view and only then hides it and dismisses the dialog. A null
        // or already hidden dialog makes this a no-op, so view is only touched when there is
        // something to close.
        if (baseDialog != null && baseDialog.isShowing()) {
            AnimationUtil.outAnimation(view, new AnimationUtil.AnimationEndListener() {
                @Override
                public void onAnimationAfter() {
                    view.setVisibility(View.INVISIBLE);
                    baseDialog.dismiss();
                }
            });
        }
    }

    /**
     * Both states use the same text colour; only the hint colour and the background drawable
     * change with focus.
     */
    public void setEditViewStyle(EditText et, boolean isFocused ){
        if(isFocused){
            et.setTextColor(Color.parseColor("#f0f0f0"));
            et.setHintTextColor(Color.parseColor("#afc89b"));
            et.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shap_et_sms_bg_plugin_focused));
        }else{
            et.setHintTextColor(Color.parseColor("#5c5c5c"));
            et.setTextColor(Color.parseColor("#f0f0f0"));
            et.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shap_et_sms_bg_plugin_normal));
        }
    }
}
