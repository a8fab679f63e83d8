/*
 * Logs one line under the tag ToolEvents for each editor tool used: save, sticker, text or draw.
 * The Context parameter is never read, and the tests look for these lines with assertLogged.
 */
package com.talvabex.jerrycartoon;

import android.content.Context;
import android.util.Log;

/**
 * Records each use of an editor tool.
 */
public final class ToolEvents {
    static final String TAG = "ToolEvents";

    public static void onSave(Context context) {
        Log.i(TAG, "save");
    }

    public static void onSticker(Context context) {
        Log.i(TAG, "sticker");
    }

    public static void onText(Context context) {
        Log.i(TAG, "text");
    }

    public static void onDraw(Context context) {
        Log.i(TAG, "draw");
    }
}
