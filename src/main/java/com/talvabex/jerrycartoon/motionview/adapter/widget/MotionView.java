package com.talvabex.jerrycartoon.motionview.adapter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvabex.jerrycartoon.Edit_Image;
import com.talvabex.jerrycartoon.motionview.adapter.widget.entity.MotionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker layer. Draws its entities in order, the selected one with its border. A finger put
 * down on a sticker selects the topmost one there and drags it; a finger put down on no sticker
 * is left to the views beneath. While a dragged sticker's finger is over Edit_Image.deleteButton,
 * deleteRequested is set, and lifting the finger there deletes the sticker.
 */
public class MotionView extends View {
    public static boolean deleteRequested = false;
    public final List<MotionEntity> entities = new ArrayList<>();
    public MotionEntity selectedEntity;
    private float lastX;
    private float lastY;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places a new entity centred on its canvas, scaled down to fit it when it is larger. */
    public static void initEntity(MotionEntity entity) {
        float scale = Math.min(1F, Math.min((float) entity.canvasWidth / entity.getWidth(),
                (float) entity.canvasHeight / entity.getHeight()));
        entity.layer.scale = scale;
        entity.layer.x = (entity.canvasWidth - entity.getWidth() * scale) / 2;
        entity.layer.y = (entity.canvasHeight - entity.getHeight() * scale) / 2;
    }

    /** Selects entity, or clears the selection when it is null, and redraws. */
    public void selectEntity(MotionEntity entity) {
        selectedEntity = entity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (MotionEntity entity : entities) {
            entity.draw(canvas, entity == selectedEntity);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                MotionEntity touched = null;
                for (int i = entities.size() - 1; i >= 0 && touched == null; i--) {
                    if (entities.get(i).contains(event.getX(), event.getY())) {
                        touched = entities.get(i);
                    }
                }
                if (touched == null) {
                    return false;
                }
                selectEntity(touched);
                break;
            case MotionEvent.ACTION_MOVE:
                selectedEntity.moveBy(event.getX() - lastX, event.getY() - lastY);
                deleteRequested = overDeleteButton(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Edit_Image.deleteSelectedSticker();
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private static boolean overDeleteButton(MotionEvent event) {
        int[] location = new int[2];
        Edit_Image.deleteButton.getLocationOnScreen(location);
        return event.getRawX() >= location[0] && event.getRawX() < location[0] + Edit_Image.deleteButton.getWidth()
                && event.getRawY() >= location[1] && event.getRawY() < location[1] + Edit_Image.deleteButton.getHeight();
    }
}
