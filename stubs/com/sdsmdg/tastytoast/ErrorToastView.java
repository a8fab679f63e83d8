/*
 * Stand-in for the toast library's error mark: a red circle and a cross, drawn as far as its
 * animation has come (ToastMarkView).
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

public class ErrorToastView extends ToastMarkView {

    public ErrorToastView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.parseColor("#F44336"));
    }

    @Override
    void drawMark(Canvas canvas, float w, float h, float t) {
        canvas.drawLine(w * 0.32F, h * 0.32F, w * (0.32F + 0.36F * t), h * (0.32F + 0.36F * t), paint);
        canvas.drawLine(w * 0.68F, h * 0.32F, w * (0.68F - 0.36F * t), h * (0.32F + 0.36F * t), paint);
    }
}
