/*
 * Checks the editor's save, share, close and back paths on a 300 × 400 picture. Results are read
 * from the "Cartoon Sticker Editor" folder in external storage, from the latest toast and dialog,
 * and from Edit_Image's static saveState and savedImageUri. The tests expect saveState "1" after a
 * save, "2" after a later edit, and null when nothing was saved.
 */
package com.talvabex.jerrycartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Saving, sharing, and closing the editor. */
public class SaveShareCloseTest extends EditorTestSupport {

    /**
     * listFiles gives null when the folder is missing or is not a directory; the empty array lets
     * tests count files either way.
     */
    private static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Cartoon Sticker Editor").listFiles();
        return files == null ? new File[0] : files;
    }

    private static String toastText() {
        // The toast's text is read from its custom view's R.id.toastMessage.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    @Test
    public void saveWritesTheFramedPictureWithStrokesAndStickersAsAJpeg() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        editor.editButton.performClick();
        drag(editor, at(editor.drawingView, 10, 40), at(editor.drawingView, 300, 40));
        addSticker(editor, 0);
        editor.saveButton.performClick();
        idle();

        assertLogged("ToolEvents", "save");
        assertEquals("Save Successfully", toastText());
        assertEquals("1", Edit_Image.saveState);
        assertEquals(1, saved().length);
        assertEquals(Uri.fromFile(saved()[0]), Edit_Image.savedImageUri);

        Bitmap jpeg = BitmapFactory.decodeFile(saved()[0].getPath());
        // The JPEG is expected to be the size of imageView, not frameScreen. Frame coordinates are
        // therefore shifted up by top, the gap above the vertically centred picture.
        assertEquals(editor.imageView.getWidth(), jpeg.getWidth());
        assertEquals(editor.imageView.getHeight(), jpeg.getHeight());
        int top = (Edit_Image.frameScreen.getHeight() - editor.imageView.getHeight()) / 2;
        assertTrue(isRed(jpeg.getPixel(20, 100)));
        assertTrue(isBlue(jpeg.getPixel(jpeg.getWidth() - 20, 100)));
        // The stroke at drawing-view y 40 must make (150, 40 - top) non-red; strokes are black by
        // default.
        assertTrue(Color.red(jpeg.getPixel(150, 40 - top)) < 40);
        // The added sticker is expected at the frame's centre, shifted here into JPEG rows.
        int sticker = jpeg.getPixel(jpeg.getWidth() / 2, Edit_Image.frameScreen.getHeight() / 2 - top);
        // The orange sticker over the picture's pure red and blue halves.
        assertTrue(Color.green(sticker) > 100);
    }

    @Test
    public void savingAgainAfterAnEditOffersReplaceWhichSwapsTheFile() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        editor.saveButton.performClick();
        File first = saved()[0];
        editor.editButton.performClick();
        // An edit after a save is expected to move saveState from "1" to "2", and the next save
        // then offers Replace.
        assertEquals("2", Edit_Image.saveState);

        editor.saveButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnReplace).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnDiscard).getVisibility());
        // Saves are named by the millisecond: let the new one differ from the first.
        Thread.sleep(5);
        dialog.findViewById(R.id.btnReplace).performClick();
        // Replace is expected to delete the first file and write a new one, leaving one file and
        // saveState back at "1".
        assertFalse(first.exists());
        assertEquals(1, saved().length);
        assertEquals("1", Edit_Image.saveState);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aSaveWhoseFolderCannotBeMadeShowsTheErrorToast() throws Exception {
        // A plain file stands where the storage directory should be, so the folder cannot be
        // created under it.
        File notAFolder = File.createTempFile("storage", ".txt");
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
        Edit_Image editor = openPicture(300, 400);
        editor.saveButton.performClick();
        assertEquals("Image not Save", toastText());
        assertNull(Edit_Image.saveState);
    }

    @Test
    public void shareSavesThenOffersTheFileToSend() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        editor.shareButton.performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share is expected to save first, then offer an ACTION_SEND carrying the saved file's URI
        // through a chooser.
        assertEquals(Uri.fromFile(saved()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void closeSlidesAnOpenPanelAwayThenAsksAndDiscardFinishes() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        openStickerPanel(editor);
        Edit_Image.closeButton.performClick();
        idle();
        // With the panel up, the first close only slides it away and shows no dialog.
        assertFalse(Edit_Image.bottomPanelShown);
        assertEquals(View.GONE, Edit_Image.gvRootLayout.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        Edit_Image.closeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Before any save, the dialog offers "Save" and hides Replace.
        assertEquals("Save", ((TextView) dialog.findViewById(R.id.btnSaveAs)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnReplace).getVisibility());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        Edit_Image.closeButton.performClick();
        // Discard is expected to finish the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDiscard).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backLeavesAtOnceOnceSavedAndTheNextEditorSavesAfresh() throws Exception {
        Edit_Image editor = openPicture(300, 400);
        editor.saveButton.performClick();
        editor.onBackPressed();
        // After a save, back is expected to finish the editor directly.
        assertTrue(editor.isFinishing());

        // Saves are named by the millisecond, so this pause keeps the second file's name distinct.
        Thread.sleep(5);
        // The second editor must write a new file rather than replace the first, so its saved
        // state must not carry over.
        openPicture(300, 400).saveButton.performClick();
        assertEquals(2, saved().length);
    }

    @Test
    public void savingWithNoPictureShownShowsTheErrorToastAndWritesNothing() throws Exception {
        // An intent with no path gives an editor showing no picture; saving it must fail with the
        // error toast.
        Edit_Image editor = openEditor(editorIntent("Gallery"));
        editor.saveButton.performClick();
        assertEquals("Image not Save", toastText());
        assertEquals(0, saved().length);
        assertNull(Edit_Image.saveState);
    }
}
