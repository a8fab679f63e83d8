package com.talvabex.jerrycartoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The finger-drawing layer. Finished strokes are kept in paths and painted onto the view's own
 * bitmap through drawCanvas; the stroke under the finger is drawPath. It takes touches only while
 * the drawing controls are up (Edit_Image.colorPickerVisible); otherwise they go to the views
 * beneath.
 */
public class WTDrawingView extends View {
    public Canvas drawCanvas;
    /** The finished strokes, each with the paint it was drawn in. */
    public final ArrayList<Pair<Path, Paint>> paths = new ArrayList<>();
    public Path drawPath;
    private Bitmap drawBitmap;
    /** The paint of the strokes drawn next; replaced, never changed, so kept strokes keep theirs. */
    private Paint strokePaint;

    public WTDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStrokeColor(Color.BLACK);
    }

    /** The colour of the strokes drawn next. */
    public void setStrokeColor(int color) {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        drawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(drawBitmap);
        redraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(drawBitmap, 0, 0, null);
        if (drawPath != null) {
            canvas.drawPath(drawPath, strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!Edit_Image.colorPickerVisible) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawPath = new Path();
                drawPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(event.getX(), event.getY());
                Pair<Path, Paint> stroke = Pair.create(drawPath, strokePaint);
                paths.add(stroke);
                drawCanvas.drawPath(stroke.first, stroke.second);
                drawPath = null;
                break;
        }
        invalidate();
        return true;
    }

    /** Removes the last stroke and redraws the rest. */
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            redraw();
        }
    }

    private void redraw() {
        drawBitmap.eraseColor(Color.TRANSPARENT);
        for (Pair<Path, Paint> stroke : paths) {
            drawCanvas.drawPath(stroke.first, stroke.second);
        }
        invalidate();
    }
}
