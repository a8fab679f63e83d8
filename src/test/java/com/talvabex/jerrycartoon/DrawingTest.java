/*
 * Checks drawing on a 300 × 400 picture. It covers picking colours from the strip, strokes that
 * keep their own colour, undoing the last stroke, resetting through the confirm dialog, and which
 * layer sits in front when tools switch. pixel renders a view into a fresh bitmap to read what it
 * shows.
 */
package com.talvabex.jerrycartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Drawing over the picture. */
public class DrawingTest extends EditorTestSupport {

    /** Touches the colour strip where its pixel row stripRow is picked (the code reads 15 rows up). */
    void pickColour(Edit_Image editor, int stripRow) {
        // The strip pixel is mapped through the button's image matrix into view pixels and then
        // into window coordinates. This way the touch lands on the same strip pixel however the
        // image is scaled.
        float[] point = {60, stripRow + 15};
        editor.colorPickerButton.getImageMatrix().mapPoints(point);
        float[] p = at(editor.colorPickerButton, point[0], point[1]);
        touch(editor, MotionEvent.ACTION_DOWN, p);
        touch(editor, MotionEvent.ACTION_UP, p);
    }

    void stroke(Edit_Image editor, float y) {
        // A horizontal stroke from x 40 to x 260 at height y, so pixel (150, y) lies on it.
        drag(editor, at(editor.drawingView, 40, y), at(editor.drawingView, 260, y));
    }

    static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void strokesTakeThePickedColourUndoRemovesTheLastAndResetClearsAll() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        editor.editButton.performClick();
        idle();
        assertLogged("ToolEvents", "draw");
        // Drawing mode is expected to put drawingView last in frameScreen, on top, so it gets
        // touches first.
        assertEquals(editor.drawingView, Edit_Image.frameScreen.getChildAt(Edit_Image.frameScreen.getChildCount() - 1));
        assertEquals(View.VISIBLE, editor.colorPickerLayout.getVisibility());

        // The strip's bands are 40 rows each: red from row 80, blue (#2196F3) from row 240.
        pickColour(editor, 100);
        assertEquals(Color.RED, Edit_Image.strokeColor);
        stroke(editor, 100);
        pickColour(editor, 260);
        stroke(editor, 200);
        View drawing = editor.drawingView;
        assertEquals(Color.RED, pixel(drawing, 150, 100));
        assertEquals(0xFF2196F3, pixel(drawing, 150, 200));

        editor.undoButton.performClick();
        assertEquals(Color.RED, pixel(drawing, 150, 100));
        // Undo removes only the last stroke, the blue one; the red stroke is redrawn.
        assertEquals(Color.TRANSPARENT, pixel(drawing, 150, 200));

        editor.resetButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnYes).performClick();
        idle();
        assertEquals(Color.TRANSPARENT, pixel(drawing, 150, 100));
        assertTrue(editor.drawingView.paths.isEmpty());
    }

    @Test
    public void leavingDrawingForTheCaptionPutsTheStickersBackInFront() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        editor.editButton.performClick();
        editor.textButton.performClick();
        // Switching from drawing to text is expected to make motionView the top child again.
        assertEquals(Edit_Image.motionView, Edit_Image.frameScreen.getChildAt(Edit_Image.frameScreen.getChildCount() - 1));
    }
}
