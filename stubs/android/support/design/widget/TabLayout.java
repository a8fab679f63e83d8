/*
 * Stand-in for the design library's TabLayout as the app calls it under its short names: a small
 * working tab strip of icon tabs, one per page of a support-v4 r7 ViewPager.
 */
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    /** Told when a tab is selected, by a tap or by the pager moving to its page. */
    public interface b {
        void a(e tab);
    }

    /** One tab: its strip, its position and the view that shows its icon. */
    public static final class e {
        public TabLayout g;
        public int e;
        final ImageView view;

        e(TabLayout parent, int position) {
            g = parent;
            e = position;
            view = new ImageView(parent.getContext());
        }

        /** Shows icon on this tab. */
        public e a(Drawable icon) {
            view.setImageDrawable(icon);
            return this;
        }
    }

    private final LinearLayout strip;
    private final List<e> tabs = new ArrayList<>();
    private int selected = -1;
    private b listener;
    private ColorStateList tabTextColors = ColorStateList.valueOf(Color.WHITE);

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /** Makes one tab per page of the pager's adapter and follows the pager's page. */
    public void setupWithViewPager(final ViewPager viewPager) {
        strip.removeAllViews();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final e tab = new e(this, i);
            tab.view.setPadding(size / 8, size / 8, size / 8, size / 8);
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(tab.e);
                }
            });
            strip.addView(tab.view, new LinearLayout.LayoutParams(size, size));
            tabs.add(tab);
        }
        selected = -1;
        select(viewPager.getCurrentItem());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** Tab i. */
    public e a(int i) {
        return tabs.get(i);
    }

    public void setTabTextColors(ColorStateList colors) {
        tabTextColors = colors;
        for (e tab : tabs) {
            paint(tab);
        }
    }

    public void setOnTabSelectedListener(b listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (position == selected || position < 0 || position >= tabs.size()) {
            return;
        }
        selected = position;
        for (e tab : tabs) {
            paint(tab);
        }
        if (listener != null) {
            listener.a(tabs.get(position));
        }
    }

    /** The selected tab stands on a light band in the tab text colour; the others on none. */
    private void paint(e tab) {
        boolean isSelected = tab.e == selected;
        tab.view.setSelected(isSelected);
        int color = tabTextColors.getColorForState(SELECTED_STATE_SET, tabTextColors.getDefaultColor());
        tab.view.setBackgroundColor(isSelected ? Color.argb(96, Color.red(color), Color.green(color), Color.blue(color)) : Color.TRANSPARENT);
    }
}
