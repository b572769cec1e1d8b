/*
 * Drives focus visuals for a user-center screen inside the given activity. The constructor builds
 * a focus border. initView looks up the screen's views and later places the border and gives focus
 * to the personal-center layout. setListener attaches one shared focus listener to six views, and
 * release detaches it. The activity's layout must already hold the looked-up ids when initView
 * runs, and initView must run before setListener or release, because both dereference the fields
 * it fills.
 */
package com.nordalia.sdk.plugin.helper;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.ui.view.StrokeTextView;
import com.nordalia.sdk.plugin.widget.FocusBorder;

public class UserViewController implements View.OnClickListener {

    private FocusBorder mFocusBorder, mDrawFocusBorder;
    private Activity mActivity;
    private ImageView mIvHead;
    private TextView mEditNickName;
    private View mLayoutUserSet;
    private View mLayoutPersonCenter;
    private View mUserViewItemBg;
    private StrokeTextView mRechagerTicket;
    private StrokeTextView mExitLogin;
    private View mViewItemBg;

    public UserViewController(Activity activity) {
        super();
        this.mActivity = activity;
        initFocusBorder();
    }

    /**
     * Only replaces the activity used by later lookups; the border built against the earlier
     * activity is kept, since initFocusBorder skips building when one already exists.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Called from the constructor after mActivity is set, and builds the border only once. Both
     * the border and shadow colors come from the transparent color resource, each 2 dip wide.
     */
    public void initFocusBorder() {
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder.Builder()
                    .asColor()
                    .borderColorRes(R.color.transparent)
                    .borderWidth(TypedValue.COMPLEX_UNIT_DIP, 2)
                    .shadowColorRes(R.color.transparent)
                    .shadowWidth(TypedValue.COMPLEX_UNIT_DIP, 2)
                    .build(mActivity);
        }
    }

    /**
     * Passes the same scale factor for both axes; does nothing if the border was never built.
     */
    private void onMoveFocusBorder(View focusedView, float scale) {
        if (mFocusBorder != null) {
            mFocusBorder.onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    private void onMoveDrawFocusBorder(View focusedView, float scale) {
        if (mFocusBorder != null) {
            mDrawFocusBorder.onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    /**
     * The two item backgrounds share the id view_item_bg, so each is found inside its own parent
     * layout rather than through the activity, which would return only one of them.
     */
    public void initView() {
        mIvHead = (ImageView) findview(R.id.iv_head);
        mEditNickName = (TextView) findview(R.id.edit_nickname);
        mLayoutPersonCenter = findview(R.id.layout_person_center);
        mViewItemBg = mLayoutPersonCenter.findViewById(R.id.view_item_bg);
        mRechagerTicket = (StrokeTextView) findview(R.id.tv_rechager_ticket);
        mExitLogin = (StrokeTextView) findview(R.id.exit_login);
        mLayoutUserSet = findview(R.id.layout_user_set);
        mUserViewItemBg = mLayoutUserSet.findViewById(R.id.view_item_bg);

        // Posting defers this to a later turn of the UI message queue instead of running it inside
        // initView; then the personal-center layout is raised above its siblings and takes the
        // initial focus.
        mLayoutUserSet.post(new Runnable() {

            @Override
            public void run() {
                onMoveFocusBorder(mLayoutUserSet, 0.7f);
                mLayoutPersonCenter.bringToFront();
                mLayoutPersonCenter.requestFocus();
            }
        });
    }

    private View findview(int id) {
        return mActivity.findViewById(id);
    }

    /**
     * Shared by all six registered views and acts only when focus is gained. The two layouts swap
     * which item background is visible and which layout the border is moved to, while the other
     * four views only log.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.d("LoginLayoutActivity", "hasFocus:::" + hasFocus);
            if (hasFocus) {
                v.setTag("1");
                if (v == mLayoutPersonCenter) {
                    Log.d("LoginLayoutActivity", "hasFocus:::layout_phone_number:::" + hasFocus);
                    v.bringToFront();
                    mUserViewItemBg.setVisibility(View.VISIBLE);
                    mViewItemBg.setVisibility(View.GONE);
                    onMoveFocusBorder(mLayoutUserSet, 0.7f);
                } else if (v == mLayoutUserSet) {
                    Log.d("LoginLayoutActivity", "hasFocus:::layout_qrcode:::" + hasFocus);
                    v.bringToFront();
                    mViewItemBg.setVisibility(View.VISIBLE);
                    mUserViewItemBg.setVisibility(View.GONE);
                    onMoveFocusBorder(mLayoutPersonCenter, 0.7f);
                } else {
                    Log.d("LoginLayoutActivity", "other:::view:::focus");
                }
            }

        }
    };

    public void setListener() {
        mIvHead.setOnFocusChangeListener(onFocusChangeListener);
        mEditNickName.setOnFocusChangeListener(onFocusChangeListener);
        mExitLogin.setOnFocusChangeListener(onFocusChangeListener);
        mRechagerTicket.setOnFocusChangeListener(onFocusChangeListener);
        mLayoutPersonCenter.setOnFocusChangeListener(onFocusChangeListener);
        mLayoutUserSet.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Detaching the shared listener stops the views from calling back into this controller; the
     * controller still holds the activity and the views afterward.
     */
    public void release() {
        mIvHead.setOnFocusChangeListener(null);
        mEditNickName.setOnFocusChangeListener(null);
        mExitLogin.setOnFocusChangeListener(null);
        mRechagerTicket.setOnFocusChangeListener(null);
        mLayoutPersonCenter.setOnFocusChangeListener(null);
        mLayoutUserSet.setOnFocusChangeListener(null);
    }

    @Override
    public void onClick(View v) {
    }

}
