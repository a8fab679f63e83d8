/*
 * Stand-in for the toast library's success mark: a green circle and a tick, drawn as far as the
 * animation's progress has come (ToastMarkView).
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

public class SuccessToastView extends ToastMarkView {

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.parseColor("#4CAF50"));
    }

    /** The tick runs from the left to its foot, then up to the right. */
    @Override
    void drawMark(Canvas canvas, float w, float h, float t) {
        float footX = w * 0.42F, footY = h * 0.68F;
        float first = Math.min(t * 3, 1);
        canvas.drawLine(w * 0.28F, h * 0.52F, w * 0.28F + (footX - w * 0.28F) * first, h * 0.52F + (footY - h * 0.52F) * first, paint);
        if (t > 1 / 3F) {
            float second = (t - 1 / 3F) * 1.5F;
            canvas.drawLine(footX, footY, footX + (w * 0.72F - footX) * second, footY + (h * 0.34F - footY) * second, paint);
        }
    }
}
