package com.talvabex.jerrycartoon.motionview.adapter.widget.entity;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.talvabex.jerrycartoon.motionview.adapter.model.EntityLayer;

/**
 * A sticker on the MotionView, placed by its layer within a canvas of the given size.
 */
public abstract class MotionEntity {
    public final EntityLayer layer;
    public final int canvasWidth;
    public final int canvasHeight;
    /** The border drawn around the entity while it is selected. */
    public Paint handlingPaint;

    protected MotionEntity(EntityLayer layer, int canvasWidth, int canvasHeight) {
        this.layer = layer;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    /** The unscaled width of the content. */
    public abstract int getWidth();

    /** The unscaled height of the content. */
    public abstract int getHeight();

    /** Draws the content at the layer's place and scale. */
    protected abstract void drawContent(Canvas canvas);

    /** Frees what the entity holds. */
    public abstract void release();

    /** Draws the entity, with its border when it is selected. */
    public void draw(Canvas canvas, boolean selected) {
        drawContent(canvas);
        if (selected && handlingPaint != null) {
            float left = layer.x, top = layer.y;
            float right = left + getWidth() * layer.scale, bottom = top + getHeight() * layer.scale;
            canvas.drawLines(new float[]{left, top, right, top, right, top, right, bottom,
                    right, bottom, left, bottom, left, bottom, left, top}, handlingPaint);
        }
    }

    /** Whether the point (x, y) of the view falls on the entity. */
    public boolean contains(float x, float y) {
        return x >= layer.x && x <= layer.x + getWidth() * layer.scale
                && y >= layer.y && y <= layer.y + getHeight() * layer.scale;
    }

    public void moveBy(float dx, float dy) {
        layer.x += dx;
        layer.y += dy;
    }
}
