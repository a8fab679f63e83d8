package com.talvabex.jerrycartoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.talvabex.jerrycartoon.camera.CapturedImage;
import com.talvabex.jerrycartoon.motionview.adapter.widget.MotionView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Starts the editor as the launcher does, and touches its views as a finger would. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestSupport {
    private long downTime;

    @Before
    public void resetStaticState() {
        Edit_Image.saveState = null;
        Edit_Image.rotated = false;
        Edit_Image.bottomPanelShown = false;
        Edit_Image.strokeColor = Color.BLACK;
        Edit_Image.colorPickerVisible = false;
        TomAndJerryFragment.gridView = null;
        MotionView.deleteRequested = false;
        CapturedImage.bytes = null;
    }

    /** Runs the main looper until nothing is left, giving background threads time to post. */
    static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Edit_Image openEditor(Intent intent) {
        Edit_Image editor = Robolectric.buildActivity(Edit_Image.class, intent).setup().get();
        idle();
        return editor;
    }

    static Intent editorIntent(String checkActivity) {
        return new Intent(RuntimeEnvironment.getApplication(), Edit_Image.class).putExtra("CheckActivity", checkActivity);
    }

    /** An editor showing a w x h picture file with a red left half and a blue right half. */
    static Edit_Image openPicture(int w, int h) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            halves(w, h).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return openEditor(editorIntent("Gallery").putExtra("path", file.getPath()));
    }

    static Bitmap halves(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = w / 2; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return bytes.toByteArray();
    }

    /**
     * The first tap shows the panel, whose first grid is made then; the second slides it up
     * (bottomPanelShown), as it does once that grid exists.
     */
    static void openStickerPanel(Edit_Image editor) {
        editor.stickerButton.performClick();
        idle();
        editor.stickerButton.performClick();
        idle();
    }

    /** Opens the sticker panel on page and taps the first cell of its grid. */
    static void addSticker(Edit_Image editor, int page) {
        editor.stickerButton.performClick();
        idle();
        Edit_Image.viewPager.setCurrentItem(page);
        idle();
        GridView grid = grid(page);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
    }

    static GridView grid(int page) {
        Edit_Image.FragmentAdapter pages = (Edit_Image.FragmentAdapter) Edit_Image.viewPager.getAdapter();
        return (GridView) pages.getItem(page).getView().findViewById(R.id.gvOtherEmoji);
    }

    static void assertLogged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return;
            }
        }
        throw new AssertionError(tag + " did not log " + message);
    }

    static boolean isBlue(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    static boolean isRed(int color) {
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    /** The point (x, y) of view, in the window. */
    static float[] at(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new float[]{location[0] + x, location[1] + y};
    }

    /** Sends a touch at window point p through the activity's window. */
    void touch(Activity activity, int action, float[] p) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, p[0], p[1], 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** A finger put down at from, moved to to, and lifted there. */
    void drag(Activity activity, float[] from, float[] to) {
        touch(activity, MotionEvent.ACTION_DOWN, from);
        touch(activity, MotionEvent.ACTION_MOVE, new float[]{(from[0] + to[0]) / 2, (from[1] + to[1]) / 2});
        touch(activity, MotionEvent.ACTION_MOVE, to);
        touch(activity, MotionEvent.ACTION_UP, to);
    }

    void tap(Activity activity, float[] p) {
        touch(activity, MotionEvent.ACTION_DOWN, p);
        touch(activity, MotionEvent.ACTION_UP, p);
    }
}
