/*
 * Stand-in for the toast library's error mark: a red circle and a cross, drawn as far as its
 * animation has come.
 */
package com.sdsmdg.tastytoast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ErrorToastView extends View {
    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ErrorToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#F44336"));
    }

    /** Starts the error mark's animation. */
    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(2000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, w - inset, h - inset, -90, 360 * Math.min(progress * 2, 1), false, paint);
        if (progress > 0.5F) {
            float t = Math.min((progress - 0.5F) * 2, 1);
            canvas.drawLine(w * 0.32F, h * 0.32F, w * (0.32F + 0.36F * t), h * (0.32F + 0.36F * t), paint);
            canvas.drawLine(w * 0.68F, h * 0.32F, w * (0.68F - 0.36F * t), h * (0.32F + 0.36F * t), paint);
        }
    }
}
