/*
 * Drives the caption tool on a 300 × 400 picture. It types and confirms text, drags the caption
 * band, commits text by tapping the picture, and hides an empty caption when another tool is
 * chosen. top() reads the band's topMargin, which is the value a drag changes.
 */
package com.talvabex.jerrycartoon;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import org.junit.Test;

/** The caption. */
public class CaptionTest extends EditorTestSupport {

    private static int top() {
        return ((LinearLayout.LayoutParams) Edit_Image.textLayout.getLayoutParams()).topMargin;
    }

    @Test
    public void theCaptionIsTypedPlacedDraggedAndHiddenWhenEmpty() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        editor.textButton.performClick();
        idle();
        assertLogged("ToolEvents", "text");
        assertEquals(View.VISIBLE, Edit_Image.textLayout.getVisibility());
        assertEquals(View.VISIBLE, Edit_Image.captionEdit.getVisibility());
        // For this picture, the band is expected to open at a top margin of 300.
        assertEquals(300, top());

        Edit_Image.captionEdit.setText("Hello");
        // Confirming with Done is expected to copy the text into captionText and hide the edit
        // box.
        Edit_Image.captionEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Hello", Edit_Image.captionText.getText().toString());
        assertEquals(View.VISIBLE, Edit_Image.captionText.getVisibility());
        assertEquals(View.GONE, Edit_Image.captionEdit.getVisibility());
        idle();

        // The caption's band drags it; the text itself only takes the touch.
        float[] caption = at(Edit_Image.textLayout, 4, 4);
        touch(editor, MotionEvent.ACTION_DOWN, caption);
        touch(editor, MotionEvent.ACTION_MOVE, new float[]{caption[0], caption[1] - 60});
        touch(editor, MotionEvent.ACTION_UP, new float[]{caption[0], caption[1] - 60});
        // Dragging 60 pixels up moves the margin from 300 to 240.
        assertEquals(240, top());

        // A tap on the picture outside the box puts the typed text on the caption.
        editor.textButton.performClick();
        Edit_Image.captionEdit.setText("World");
        tap(editor, at(Edit_Image.frameScreen, 10, 360));
        assertEquals("World", Edit_Image.captionText.getText().toString());
        assertEquals(View.GONE, Edit_Image.captionEdit.getVisibility());

        editor.textButton.performClick();
        // With the text cleared, switching to the sticker tool is expected to hide the whole band.
        Edit_Image.captionEdit.setText("");
        editor.stickerButton.performClick();
        assertEquals(View.GONE, Edit_Image.textLayout.getVisibility());
    }
}
