/*
 * Provides a single fade-out helper: outAnimation runs an alpha animation from opaque to
 * transparent on the view and reports its end through AnimationEndListener.
 */
package com.nordalia.sdk.plugin.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

    public interface AnimationEndListener {
        void onAnimationAfter();
    }

    /**
     * Fades the view out in 200ms and then calls the listener.
     */
    public static void outAnimation(View view, final AnimationEndListener listener) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        // fillAfter is not set, so after the 200 ms the view is drawn fully opaque again unless
        // the listener hides or removes it.
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null listener is allowed; the fade still runs.
                if (listener != null) {
                    listener.onAnimationAfter();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
