/*
 * Stand-in for the support library's AppCompatActivity as the app calls it under its short name:
 * a support-v4 r7 FragmentActivity.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.m;

public class c extends FragmentActivity {

    /** The support fragment manager of this activity. */
    public m d() {
        return new m(getSupportFragmentManager());
    }
}
