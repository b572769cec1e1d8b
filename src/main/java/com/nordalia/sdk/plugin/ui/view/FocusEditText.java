/*
 * An EditText subclass that adds no behaviour. Its three constructors pass straight to the
 * matching EditText ones, which lets layout XML inflate it.
 */
package com.nordalia.sdk.plugin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FocusEditText extends EditText {

    public FocusEditText(Context context) {
        super(context);
    }

    public FocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
