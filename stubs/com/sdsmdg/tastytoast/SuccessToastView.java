/*
 * Stand-in for the toast library's success mark: a green circle and a tick, drawn as far as the
 * animation's progress has come. The circle takes the first half, the tick the second.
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

public class SuccessToastView extends View {
    /** The animation that moves progress from 0 to 1. */
    private ValueAnimator valueAnimator;
    /** The animation's progress, 0 to 1. */
    private float progress;
    /** The circle is closed. */
    private boolean circleClosed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#4CAF50"));
    }

    /** Starts the success mark's animation from the beginning. */
    public void startAnim() {
        if (valueAnimator != null) {
            clearAnimation();
            circleClosed = false;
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
                circleClosed = progress > 0.5F;
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, w - inset, h - inset, -90, 360 * Math.min(progress * 2, 1), false, paint);
        if (circleClosed) {
            // The tick runs from the left to its foot, then up to the right.
            float t = Math.min((progress - 0.5F) * 2, 1);
            float footX = w * 0.42F, footY = h * 0.68F;
            float first = Math.min(t * 3, 1);
            canvas.drawLine(w * 0.28F, h * 0.52F, w * 0.28F + (footX - w * 0.28F) * first, h * 0.52F + (footY - h * 0.52F) * first, paint);
            if (t > 1 / 3F) {
                float second = (t - 1 / 3F) * 1.5F;
                canvas.drawLine(footX, footY, footX + (w * 0.72F - footX) * second, footY + (h * 0.34F - footY) * second, paint);
            }
        }
    }
}
