package com.talvabex.jerrycartoon;

import android.util.Log;

/**
 * Records each sticker chosen from the sticker panel.
 */
public final class StickerEvents {
    static final String TAG = "StickerEvents";

    public static void onStickerSelected() {
        Log.i(TAG, "sticker selected");
    }
}
