/*
 * Builds a NoScrollViewPager with a four-page adapter and a select-tab listener that admits only
 * pages 0 and 2, then asks for pages 1, 3 and 2 in turn. A refused request must leave the current
 * page where it was, whether smooth scroll is on or off, and an allowed one must move the pager.
 */
package com.calsavik.jnx.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The tab gate of MainTabBarActivity rests on the pager keeping its page when the listener refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoScrollViewPagerTest {

    @Test
    public void keepsPageWhenListenerRefusesAndMovesWhenItAllows() {
        NoScrollViewPager pager = new NoScrollViewPager(RuntimeEnvironment.getApplication());
        // Each page is a bare View added to the container and used as its own key, which is why
        // isViewFromObject compares by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 4; }
            @Override public boolean isViewFromObject(View view, Object o) { return view == o; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object o) {
                container.removeView((View) o);
            }
        });
        // The listener returns true to allow a move to the given page and false to refuse it.
        pager.addSelectTabListener(selectedId -> selectedId == 0 || selectedId == 2);

        // Page 1 goes through the one-argument overload and page 3 with smooth scroll off; both
        // are refused, so the current item stays 0. Page 2 is allowed.
        pager.setCurrentItem(1);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(3, false);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
    }
}
