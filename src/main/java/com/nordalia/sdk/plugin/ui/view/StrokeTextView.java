/*
 * A TextView subclass that adds no behaviour. Its three constructors pass straight to the matching
 * TextView ones, which lets layout XML inflate it.
 */
package com.nordalia.sdk.plugin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
