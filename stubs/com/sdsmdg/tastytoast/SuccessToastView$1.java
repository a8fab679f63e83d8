/*
 * Stand-in for the toast library's update listener of SuccessToastView's animation: moves the
 * view's progress c and its marks d and e, then redraws it.
 */
package com.sdsmdg.tastytoast;

import android.animation.ValueAnimator;

public class SuccessToastView$1 implements ValueAnimator.AnimatorUpdateListener {
    private final SuccessToastView view;

    public SuccessToastView$1(SuccessToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.c = (Float) animation.getAnimatedValue();
        view.d = view.c > 0.5F;
        view.e = view.c >= 1F;
        view.invalidate();
    }
}
