/*
 * Stand-in for the support library's colour helper as the app calls it under its short name.
 */
package android.support.v4.b;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public final class a_2 {

    /** The accent colour of the context's theme. */
    public static int a(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = attributes.getColor(0, Color.BLUE);
        attributes.recycle();
        return color;
    }
}
