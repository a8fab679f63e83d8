/*
 * Stand-in for the support library's FragmentPagerAdapter as the app calls it under its short
 * name: hands on to support-v4 r7's FragmentPagerAdapter.
 */
package android.support.v4.app;

public abstract class p extends FragmentPagerAdapter {

    public p(m fm) {
        super(fm.manager);
    }

    /** The number of pages. */
    public abstract int b();

    /** The fragment of the page at position. */
    public abstract h a(int position);

    /** The title of the page at position. */
    public abstract CharSequence b(int position);

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return b(position);
    }
}
