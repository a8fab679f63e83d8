/*
 * A sticker that draws a bitmap, sized by the bitmap's own pixels and placed and scaled by its
 * EntityLayer.
 */
package com.talvabex.jerrycartoon.motionview.adapter.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.talvabex.jerrycartoon.motionview.adapter.model.EntityLayer;

/**
 * A sticker that shows a bitmap.
 */
public class ImageEntity extends MotionEntity {
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageEntity(EntityLayer layer, Bitmap bitmap, int canvasWidth, int canvasHeight) {
        super(layer, canvasWidth, canvasHeight);
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Scaling comes before translation, so the top-left corner lands exactly on (layer.x,
        // layer.y). For example, a 200-pixel-wide bitmap at scale 0.5 spans x to x + 100, the same
        // box that contains and the selection border use.
        matrix.setScale(layer.scale, layer.scale);
        matrix.postTranslate(layer.x, layer.y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void release() {
        // Once recycled, the bitmap can no longer be drawn, so the entity must not be drawn after
        // release.
        bitmap.recycle();
    }
}
