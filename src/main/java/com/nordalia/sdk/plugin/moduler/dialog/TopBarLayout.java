/*
 * Header view that inflates layout_top_bar into itself and exposes setters for the title text and
 * the back area's click action and visibility. Its only constructor takes an AttributeSet, the
 * form used when the view is declared in a layout file.
 */
package com.nordalia.sdk.plugin.moduler.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalia.sdk.plugin.R;
import com.lordalia.pay.realize.LOG;

public class TopBarLayout extends RelativeLayout {
    private Context mContext;

    private PercentRelativeLayout rl_back;
    private TextView tv_title;

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children to this RelativeLayout,
        // so findViewById below finds them.
        LayoutInflater.from(mContext).inflate(R.layout.layout_top_bar, this);
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
    }

    public void setTitleAndAction(String title, OnClickListener onClickListener) {
        // Logs the title, then sets it and makes the back area call onClickListener.
        LOG.zz("TopBarLayout","setTitleAndAction title = "+title);
        tv_title.setText(title);
        rl_back.setOnClickListener(onClickListener);
    }

    public void  setTitle(String title) {
        tv_title.setText(title);
    }

    public void setBackBtnEnable(boolean isVisible) {
        // INVISIBLE keeps the back area's space, so the title does not shift when it is hidden.
        rl_back.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitleEnable(boolean isVisible) {
        // Uses INVISIBLE for the same reason, so the bar keeps its layout when the title is
        // hidden.
        tv_title.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
