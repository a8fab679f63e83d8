/*
 * Stand-in for the design library's TabLayout: a small working tab strip of icon tabs, one per
 * page of a support-v4 r7 ViewPager.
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
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    /** One tab: its strip, its position and the view that shows its icon. */
    public static final class Tab {
        private final TabLayout parent;
        private final int position;
        final ImageView view;

        Tab(TabLayout parent, int position) {
            this.parent = parent;
            this.position = position;
            view = new ImageView(parent.getContext());
        }

        public int getPosition() {
            return position;
        }

        /** Shows icon on this tab. */
        public Tab setIcon(Drawable icon) {
            view.setImageDrawable(icon);
            return this;
        }

        /** Shows the drawable resId on this tab. */
        public Tab setIcon(int resId) {
            return setIcon(parent.getContext().getDrawable(resId));
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private int selected = -1;
    private OnTabSelectedListener listener;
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
            final Tab tab = new Tab(this, i);
            tab.view.setPadding(size / 8, size / 8, size / 8, size / 8);
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(tab.position);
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

    public Tab getTabAt(int i) {
        return tabs.get(i);
    }

    public void setTabTextColors(ColorStateList colors) {
        tabTextColors = colors;
        for (Tab tab : tabs) {
            paint(tab);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (position == selected || position < 0 || position >= tabs.size()) {
            return;
        }
        selected = position;
        for (Tab tab : tabs) {
            paint(tab);
        }
        if (listener != null) {
            listener.onTabSelected(tabs.get(position));
        }
    }

    /** The selected tab stands on a light band in the tab text colour; the others on none. */
    private void paint(Tab tab) {
        boolean isSelected = tab.position == selected;
        tab.view.setSelected(isSelected);
        int color = tabTextColors.getColorForState(SELECTED_STATE_SET, tabTextColors.getDefaultColor());
        tab.view.setBackgroundColor(isSelected ? Color.argb(96, Color.red(color), Color.green(color), Color.blue(color)) : Color.TRANSPARENT);
    }
}
