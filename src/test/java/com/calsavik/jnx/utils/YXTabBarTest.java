package com.calsavik.jnx.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main tab bar: tabs from the activity's annotated arrays, kept in step with the pager. */
@RunWith(RobolectricTestRunner.class)
public class YXTabBarTest {

    /**
     * Declares the arrays as MainTabBarActivity does and shows its layout, without its login gate, so
     * that every tab can be reached.
     */
    public static class TabHostActivity extends Activity {
        @Titles
        private static final String[] mTitles = {"主页", "行程", "消息", "我的"};
        @SeleIcons
        private static final int[] mSelectIcons = {
                R.drawable.tab_home_selected, R.drawable.tab_trip_selected,
                R.drawable.tab_message_selected, R.drawable.tab_my_selected};
        @NorIcons
        private static final int[] mNormalIcon = {
                R.drawable.tab_home_default, R.drawable.tab_trip_default,
                R.drawable.tab_message_default, R.drawable.tab_my_default};

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main_tab_bar);
        }
    }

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

        bar.getChildAt(1).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, bar.getSelectPosition());
        assertEquals(R.drawable.tab_trip_default, iconOf(bar, 1));
    }

    @Test
    public void tapMovesPagerAndTellsListenerAndPagerMovesBar() {
        Activity activity = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        final YXTabBar bar = activity.findViewById(R.id.tabbar);
        final NoScrollViewPager pager = activity.findViewById(R.id.vp);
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
        bar.setContainer(pager);
        final List<Integer> told = new ArrayList<>();
        bar.setTabListener(told::add);

        assertEquals(4, bar.getChildCount());
        assertEquals("行程", titleOf(bar, 1));
        assertEquals(R.drawable.tab_home_selected, iconOf(bar, 0));
        assertEquals(R.drawable.tab_trip_default, iconOf(bar, 1));

        bar.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, bar.getSelectPosition());
        assertEquals(R.drawable.tab_message_selected, iconOf(bar, 2));
        assertEquals(R.drawable.tab_home_default, iconOf(bar, 0));
        assertEquals(Arrays.asList(2), told);

        pager.setCurrentItem(1);
        assertEquals(1, bar.getSelectPosition());
        assertEquals(R.drawable.tab_trip_selected, iconOf(bar, 1));

        // A refused tab, set back the way MainTabBarActivity does it, is not told to the listener.
        pager.addSelectTabListener(item -> {
            if (item == 3) {
                bar.setSelectTab(pager.getCurrentItem());
                return false;
            }
            return true;
        });
        bar.getChildAt(3).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, bar.getSelectPosition());
        assertEquals(Arrays.asList(2), told);
    }
}
