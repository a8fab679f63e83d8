/*
 * Stand-in for the support library's resource helper as the app calls it under its short name.
 */
package android.support.v7.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class b {

    /** The drawable of resource resId. */
    public static Drawable b(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
