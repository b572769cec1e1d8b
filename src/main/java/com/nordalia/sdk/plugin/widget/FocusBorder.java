package com.nordalia.sdk.plugin.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A border view laid over the activity's content that follows the focused view: onFocus scales
 * that view, puts the previous one back to scale 1 and moves the border around the scaled bounds.
 * The shadow is an outer ring of the shadow colour (at half opacity) and shadow width; the
 * shimmer colour is kept but no shimmer is drawn.
 */
public class FocusBorder {

    private final View mBorderView;
    private final GradientDrawable mBorder;
    private final GradientDrawable mShadow;
    private final int mShadowWidth;
    private View mFocused;

    private FocusBorder(Activity activity, ColorBuilder b) {
        int borderWidth = Math.round(TypedValue.applyDimension(b.borderWidthUnit, b.borderWidth,
                activity.getResources().getDisplayMetrics()));
        mShadowWidth = Math.round(TypedValue.applyDimension(b.shadowWidthUnit, b.shadowWidth,
                activity.getResources().getDisplayMetrics()));
        mShadow = new GradientDrawable();
        mShadow.setColor(Color.TRANSPARENT);
        int shadowColor = color(activity, b.shadowColorRes);
        mShadow.setStroke(mShadowWidth, (shadowColor & 0x00FFFFFF) | ((Color.alpha(shadowColor) / 2) << 24));
        mBorder = new GradientDrawable();
        mBorder.setColor(Color.TRANSPARENT);
        mBorder.setStroke(Math.max(1, borderWidth), color(activity, b.borderColorRes));
        LayerDrawable layers = new LayerDrawable(new GradientDrawable[]{mShadow, mBorder});
        layers.setLayerInset(1, mShadowWidth, mShadowWidth, mShadowWidth, mShadowWidth);

        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            mBorderView = new View(activity);
            mBorderView.setBackground(layers);
            mBorderView.setFocusable(false);
            mBorderView.setClickable(false);
            mBorderView.setVisibility(View.INVISIBLE);
            ((ViewGroup) content).addView(mBorderView, new FrameLayout.LayoutParams(0, 0));
        } else {
            mBorderView = null;
        }
    }

    private static int color(Activity activity, int colorRes) {
        return colorRes == 0 ? Color.TRANSPARENT : activity.getResources().getColor(colorRes, activity.getTheme());
    }

    /**
     * Scales view by the options and moves the border around it. A view outside the activity's
     * window (e.g. in a dialog) is measured in its own window, so the border lands approximately.
     */
    public void onFocus(View view, Options options) {
        if (view == null || options == null) {
            return;
        }
        if (mFocused != null && mFocused != view) {
            mFocused.setScaleX(1f);
            mFocused.setScaleY(1f);
        }
        mFocused = view;
        // The location includes the current scale; with the default centre pivot the centre of
        // the view does not move, so the new bounds are taken around it.
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        float centerX = loc[0] + view.getWidth() * view.getScaleX() / 2f;
        float centerY = loc[1] + view.getHeight() * view.getScaleY() / 2f;
        view.setScaleX(options.scaleX);
        view.setScaleY(options.scaleY);
        if (mBorderView == null || !(mBorderView.getParent() instanceof View)) {
            return;
        }
        int[] parentLoc = new int[2];
        ((View) mBorderView.getParent()).getLocationInWindow(parentLoc);
        int width = Math.round(view.getWidth() * options.scaleX) + 2 * mShadowWidth;
        int height = Math.round(view.getHeight() * options.scaleY) + 2 * mShadowWidth;
        mShadow.setCornerRadius(options.roundRadius + mShadowWidth);
        mBorder.setCornerRadius(options.roundRadius);
        ViewGroup.LayoutParams lp = mBorderView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mBorderView.setLayoutParams(lp);
        mBorderView.setX(centerX - parentLoc[0] - width / 2f);
        mBorderView.setY(centerY - parentLoc[1] - height / 2f);
        mBorderView.setVisibility(View.VISIBLE);
        mBorderView.bringToFront();
    }

    public static class Builder {
        public ColorBuilder asColor() {
            return new ColorBuilder();
        }
    }

    public static class ColorBuilder {
        private int borderColorRes;
        private int borderWidthUnit = TypedValue.COMPLEX_UNIT_DIP;
        private float borderWidth = 2;
        private int shadowColorRes;
        private int shadowWidthUnit = TypedValue.COMPLEX_UNIT_DIP;
        private float shadowWidth;
        private int shimmerColor;

        public ColorBuilder borderColorRes(int colorRes) {
            borderColorRes = colorRes;
            return this;
        }

        public ColorBuilder borderWidth(int unit, float value) {
            borderWidthUnit = unit;
            borderWidth = value;
            return this;
        }

        public ColorBuilder shadowColorRes(int colorRes) {
            shadowColorRes = colorRes;
            return this;
        }

        public ColorBuilder shadowWidth(int unit, float value) {
            shadowWidthUnit = unit;
            shadowWidth = value;
            return this;
        }

        public ColorBuilder shimmerColor(int color) {
            shimmerColor = color;
            return this;
        }

        public FocusBorder build(Activity activity) {
            return new FocusBorder(activity, this);
        }
    }

    public static class Options {
        public final float scaleX;
        public final float scaleY;
        public final float roundRadius;

        Options(float scaleX, float scaleY, float roundRadius) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.roundRadius = roundRadius;
        }
    }

    public static class OptionsFactory {
        public static Options get(float scaleX, float scaleY) {
            return new Options(scaleX, scaleY, 0f);
        }

        public static Options get(float scaleX, float scaleY, float roundRadius) {
            return new Options(scaleX, scaleY, roundRadius);
        }
    }
}
