/*
 * Drives MainActivity's three buttons under Robolectric. Each request for a result is answered by
 * hand, and the editor is opened from the intent the launcher then starts. The gallery case
 * returns the file URI of a 200 × 100 red and blue picture; the camera cases return a 60 × 40
 * bitmap as the "data" extra. A cancelled pick must start nothing.
 */
package com.talvabex.jerrycartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Each launcher button leads into the editor with the picture. */
public class LauncherTest extends EditorTestSupport {

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh launcher.
     */
    private final MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void galleryOpensThePickedPictureInTheEditor() throws Exception {
        launcher.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            halves(200, 100).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI can be read through the content resolver, so MainActivity copies it into its
        // cache just as it would a gallery picture.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Edit_Image.class.getName(), edit.getComponent().getClassName());
        assertEquals("Gallery", edit.getStringExtra("CheckActivity"));
        // A width of 200 and a red pixel on the left half show the picture reached the editor at
        // full width and not mirrored.
        Bitmap shown = ((BitmapDrawable) openEditor(edit).imageView.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertTrue(isRed(shown.getPixel(10, 50)));
    }

    @Test
    public void camerasOpenTheCaptureInTheEditorTheFrontOneMirrored() {
        launcher.findViewById(R.id.btnFrontCamera).performClick();
        Edit_Image front = capture(1);
        assertEquals("FontCamera", front.getIntent().getStringExtra("CameraId"));
        // The capture is red on the left, so blue at (5, 20) shows the front camera's picture is
        // mirrored, and the mirrored bitmap is the one displayed.
        assertTrue(isBlue(front.originalBitmap.getPixel(5, 20)));
        assertEquals(front.originalBitmap, ((BitmapDrawable) front.imageView.getDrawable()).getBitmap());

        launcher.findViewById(R.id.btnCamera).performClick();
        Edit_Image back = capture(0);
        assertEquals("BackCamera", back.getIntent().getStringExtra("CameraId"));
        // The back camera's picture keeps red on the left.
        assertTrue(isRed(back.originalBitmap.getPixel(5, 20)));
    }

    /** Answers the capture request with a picture, red on the left, and opens the editor it starts. */
    private Edit_Image capture(int facing) {
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // getIntExtra defaults to 0, so the back request, which sets no extra, reads as facing 0.
        assertEquals(facing, request.intent.getIntExtra("android.intent.extras.CAMERA_FACING", 0));
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", halves(60, 40)));
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals("Main", edit.getStringExtra("CheckActivity"));
        return openEditor(edit);
    }

    @Test
    public void aCancelledPickOpensNothing() {
        launcher.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        // Robolectric also lists a request for a result among started activities. Taking it here
        // means the later null check sees only what the result starts.
        assertEquals(pick.intent, shadowOf(launcher).getNextStartedActivity());
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.isFinishing());
    }
}
