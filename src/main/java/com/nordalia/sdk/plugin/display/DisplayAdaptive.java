/*
 * Lazily created singleton that converts points to pixels with the given context's display
 * metrics. Android counts 1pt as 1/72 inch, so the result follows the screen's xdpi.
 */
package com.nordalia.sdk.plugin.display;

import android.content.Context;
import android.util.TypedValue;

public class DisplayAdaptive {

    private DisplayAdaptive(){}

    private static class DisplayAdaptiveHolder {
        private static final DisplayAdaptive INSTANCE = new DisplayAdaptive();
    }

    //获取单例
    public static DisplayAdaptive getInstance(){
        return DisplayAdaptiveHolder.INSTANCE;
    }

    /**
     * 根据屏幕的显示参数从 pt 的单位 转成为 px(像素)
     */
    public float toLocalPx(float ptValue, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, ptValue, context.getResources().getDisplayMetrics());
    }


}
