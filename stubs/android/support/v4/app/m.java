/*
 * Stand-in for the support library's fragment manager as the app calls it under its short name:
 * holds the support-v4 r7 FragmentManager of an activity.
 */
package android.support.v4.app;

public class m {
    final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }
}
