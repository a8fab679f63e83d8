/*
 * Stand-in for the toast library's success mark: a green circle and a tick, drawn as far as the
 * animation's progress c has come. The circle takes the first half, the tick the second.
 * It holds no anonymous class: SuccessToastView$1 is its update listener.
 */
package com.sdsmdg.tastytoast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SuccessToastView extends View {
    /** The animation that moves c from 0 to 1. */
    public ValueAnimator b;
    /** The animation's progress, 0 to 1. */
    public float c;
    /** The circle is closed. */
    public boolean d;
    /** The tick is whole. */
    public boolean e;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#4CAF50"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, w - inset, h - inset, -90, 360 * Math.min(c * 2, 1), false, paint);
        if (d) {
            // The tick runs from the left to its foot, then up to the right.
            float t = Math.min((c - 0.5F) * 2, 1);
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
