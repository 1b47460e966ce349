/*
 * Starts the real MainTabBarActivity and inspects its YXTabBar and NoScrollViewPager: the bar must
 * hold four tabs, with titles and icon resources read from each tab's children. Clicking the
 * second tab with no login set up must leave both the pager and the bar's selection on home. That
 * tab's icon must still be its default one.
 */
package com.calsavik.jnx.utils;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.MainTabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main tab bar: tabs from the activity's annotated arrays, kept in step with the pager. */
@RunWith(RobolectricTestRunner.class)
public class YXTabBarTest {

    /**
     * Each tab is a ViewGroup whose first child is the icon and second child the title; the icon's
     * resource id comes from the Robolectric drawable shadow.
     */
    private static int iconOf(YXTabBar bar, int tab) {
        ImageView icon = (ImageView) ((ViewGroup) bar.getChildAt(tab)).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String titleOf(YXTabBar bar, int tab) {
        return ((TextView) ((ViewGroup) bar.getChildAt(tab)).getChildAt(1)).getText().toString();
    }

    @Test
    public void mainTabBarShowsItsTabsAndKeepsLoggedOutUserOnHome() {
        MainTabBarActivity activity = Robolectric.buildActivity(MainTabBarActivity.class).setup().get();
        YXTabBar bar = activity.findViewById(R.id.tabbar);
        NoScrollViewPager pager = activity.findViewById(R.id.vp);

        assertEquals(4, bar.getChildCount());
        assertEquals("我的", titleOf(bar, 3));
        assertEquals(R.drawable.tab_home_selected, iconOf(bar, 0));

        // Nothing here logs in, so the click on tab 1 must be refused: pager and selection stay at
        // 0, and the tab keeps its default icon.
        bar.getChildAt(1).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, bar.getSelectPosition());
        assertEquals(R.drawable.tab_trip_default, iconOf(bar, 1));
    }
}
