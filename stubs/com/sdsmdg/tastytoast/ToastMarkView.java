/*
 * Part of the toast library's stand-in: what its success and error marks share. A circle in the
 * mark's colour is drawn as far as the animation's progress has come, over its first half; the
 * mark inside it takes the second half.
 */
package com.sdsmdg.tastytoast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

abstract class ToastMarkView extends View {
    /** The animation that moves progress from 0 to 1. */
    private ValueAnimator valueAnimator;
    /** The animation's progress, 0 to 1. */
    private float progress;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ToastMarkView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(color);
    }

    /** Starts the mark's animation from the beginning. */
    public void startAnim() {
        if (valueAnimator != null) {
            clearAnimation();
            progress = 0F;
            valueAnimator.end();
        }
        valueAnimator = ValueAnimator.ofFloat(0F, 1F);
        valueAnimator.setDuration(2000L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /** Draws the mark inside the circle, t of it, from 0 to 1. */
    abstract void drawMark(Canvas canvas, float w, float h, float t);

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, w - inset, h - inset, -90, 360 * Math.min(progress * 2, 1), false, paint);
        if (progress > 0.5F) {
            drawMark(canvas, w, h, Math.min((progress - 0.5F) * 2, 1));
        }
    }
}
