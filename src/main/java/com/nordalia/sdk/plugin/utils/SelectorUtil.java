package com.nordalia.sdk.plugin.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

public class SelectorUtil {

    /**
     * A rounded rectangle filled with color; a stroke is drawn when strokeWidth > 0.
     */
    public static GradientDrawable getDrawable(int radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * Button background: orange when focused or pressed, dark grey otherwise (white text reads on
     * both), rounded by 5dp.
     */
    public static StateListDrawable getToastSelector(Context context) {
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                context.getResources().getDisplayMetrics());
        StateListDrawable selector = new StateListDrawable();
        GradientDrawable active = getDrawable(radius, Color.parseColor("#FF8A00"), 0, 0);
        selector.addState(new int[]{android.R.attr.state_focused}, active);
        selector.addState(new int[]{android.R.attr.state_pressed}, active);
        selector.addState(new int[]{}, getDrawable(radius, Color.parseColor("#4D4D4D"), 0, 0));
        return selector;
    }
}
