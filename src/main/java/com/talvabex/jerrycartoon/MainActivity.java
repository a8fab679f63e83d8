/*
 * Lets the user pick a picture from the gallery or take one with the back or front camera, then
 * opens it in Edit_Image. onClick starts the matching request for a result, and onActivityResult
 * branches on its request code. A picked picture is copied into the cache directory and its path
 * goes in the intent. A capture's bitmap is re-encoded as JPEG into the static
 * CapturedImage.bytes, and the intent carries only which camera took it.
 */
package com.talvabex.jerrycartoon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.talvabex.jerrycartoon.camera.CapturedImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: takes a picture from the gallery or a camera and opens it in Edit_Image.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * onActivityResult treats every code other than PICK_IMAGE as a camera capture, so a new
     * request code needs its own branch there.
     */
    static final int PICK_IMAGE = 1;
    static final int CAPTURE_BACK = 2;
    static final int CAPTURE_FRONT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnGallery).setOnClickListener(this);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        findViewById(R.id.btnFrontCamera).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnGallery) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        } else {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (view.getId() == R.id.btnFrontCamera) {
                // The value 1 asks for the front camera; the back request sets no such extra.
                capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
                startActivityForResult(capture, CAPTURE_FRONT);
            } else {
                startActivityForResult(capture, CAPTURE_BACK);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result starts nothing, and the user stays on the launcher.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent edit = new Intent(this, Edit_Image.class);
        if (requestCode == PICK_IMAGE) {
            File file = new File(getCacheDir(), "picked.jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies the picture in 8192-byte chunks until read reports the end of the stream;
                // each pick overwrites the same cache file.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // If the copy fails, the editor is not opened.
                return;
            }
            edit.putExtra("CheckActivity", "Gallery");
            edit.putExtra("path", file.getPath());
        } else {
            // The camera returns its picture as a bitmap in the "data" extra; it is stored at JPEG
            // quality 100 and replaces any earlier capture.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            CapturedImage.bytes = bytes.toByteArray();
            edit.putExtra("CheckActivity", "Main");
            edit.putExtra("CameraId", requestCode == CAPTURE_FRONT ? "FontCamera" : "BackCamera");
        }
        startActivity(edit);
    }
}
