/*
 * A single shared instance hands out ValueAnimators that run from one value to another over the
 * given duration, with a decelerating curve and the caller's update listener attached. The int
 * overload and the float overload differ only in the value type. Animators are returned unstarted;
 * the caller starts them.
 */
package com.rey.dragbuttonlayout;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * Builds the layout's int (position) and float (alpha) animators.
 */
public class ValueAnimationUtil {

    private static final ValueAnimationUtil INSTANCE = new ValueAnimationUtil();

    public static ValueAnimationUtil getInstance() {
        return INSTANCE;
    }

    public ValueAnimator buildAnimator(int from, int to, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        return setUp(ValueAnimator.ofInt(from, to), duration, listener);
    }

    public ValueAnimator buildAnimator(float from, float to, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        return setUp(ValueAnimator.ofFloat(from, to), duration, listener);
    }

    private ValueAnimator setUp(ValueAnimator animator, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        animator.setDuration(duration);
        // Each animator gets its own DecelerateInterpolator, so the change slows as it nears the
        // end value.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(listener);
        return animator;
    }
}
