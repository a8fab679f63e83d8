/*
 * Stand-in for the support library's Fragment as the app calls it under its short name: a
 * support-v4 r7 Fragment whose view comes from a(LayoutInflater, ViewGroup).
 */
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class h extends Fragment {
    /** Set by every sticker fragment when it builds its view. */
    public boolean A;

    public abstract View a(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    /** The activity this fragment is attached to. */
    public final FragmentActivity b() {
        return getActivity();
    }

    /** The activity this fragment is attached to. */
    public final FragmentActivity c() {
        return getActivity();
    }
}
