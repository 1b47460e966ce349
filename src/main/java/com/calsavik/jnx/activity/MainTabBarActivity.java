/*
 * Main screen that hosts four tab fragments in a pager tied to a custom tab bar, opening a web
 * login page when a logged-out user picks any tab but the first. initView inflates the layout and
 * binds the views. initData and initListener use those bound views, so they rely on initView
 * running first. Tab selection reloads the chosen fragment's data, and a layout listener shifts
 * the mine tab's web view by a fixed margin. Back presses either step back in that web view or run
 * a two-press exit that finishes every activity DPXApp tracks.
 */
package com.calsavik.jnx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvitra.dpxlibrary.base.DPXApp;
import com.galvitra.dpxlibrary.utils.DisplayUtils;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.home.view.HomeFragment;
import com.calsavik.jnx.activity.message.view.MessageFragment;
import com.calsavik.jnx.activity.mine.view.MineFragment;
import com.calsavik.jnx.activity.route.view.RouteFragment;
import com.calsavik.jnx.base.BaseActivity;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.RFNetUtil;
import com.calsavik.jnx.utils.NoScrollViewPager;
import com.calsavik.jnx.utils.YXTabBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainTabBarActivity extends BaseActivity implements OnTabSelectListener {


    /**
     * The three annotated arrays are parallel: entry i of each describes tab i, and their order
     * matches the fragment order built in initData.
     */
    @Titles
    private static final String[] mTitles = {
            "主页", "行程", "消息", "我的"
    };

    @SeleIcons
    private static final int[] mSelectIcons = {
            R.drawable.tab_home_selected, R.drawable.tab_trip_selected,
            R.drawable.tab_message_selected, R.drawable.tab_my_selected
    };


    @NorIcons
    private static final int[] mNormalIcon = {
            R.drawable.tab_home_default, R.drawable.tab_trip_default,
            R.drawable.tab_message_default, R.drawable.tab_my_default
    };

    @BindView(R.id.activity_main_tab_bar)
    RelativeLayout activityMainTabBar;
    @BindView(R.id.tabbar)
    YXTabBar tabbar;

    /**
     * Fragment order sets the pager index: 0 home, 1 route, 2 message, 3 mine. The index checks in
     * the select guard, onTabSelect and exitBy2Click all depend on this order.
     */
    private List<Fragment> fgList;
    /**
     * These fragments are created in initData, so they are null until it runs.
     */
    public HomeFragment homeFragment;
    public RouteFragment routeFragment;
    public MessageFragment messageFragment;
    public MineFragment mineFragment;

    @BindView(R.id.vp)
    NoScrollViewPager vp;
    @BindView(R.id.v_line)
    View vLine;

    /**
     * Static, so it is shared by every instance of this activity. It is set true on the first back
     * press and cleared by a timer thread 2 seconds later.
     */
    private static Boolean isExit = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_tab_bar);
        // Must follow setContentView so the @BindView fields can be found in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        homeFragment = new HomeFragment();
        routeFragment = new RouteFragment();
        messageFragment = new MessageFragment();
        mineFragment = new MineFragment();

        fgList = new ArrayList<>();
        fgList.add(homeFragment);
        fgList.add(routeFragment);
        fgList.add(messageFragment);
        fgList.add(mineFragment);

        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fgList);
        vp.setAdapter(vpAdapter);
        // A limit equal to the list size (4) keeps every fragment alive off screen, so state such
        // as the mine fragment's web view survives tab switches.
        vp.setOffscreenPageLimit(fgList.size());
        tabbar.setContainer(vp);
        tabbar.setTabListener(this);
        // The callback returns false only in the two blocked cases below and true otherwise.
        vp.addSelectTabListener(new NoScrollViewPager.SelectedTab() {
            @Override
            public boolean setSelectTab(int currentItem) {
                boolean scroll = true;
                // Logged out and leaving tab 0: for example, tapping tab 2 puts the tab bar back
                // on 0 and opens the login URL, but only if checkWebNet passes. The pager is also
                // forced back to item 0.
                if (!JNXManager.getInstance().isLogin() && currentItem != 0) {
                    scroll = false;
                    tabbar.setSelectTab(0);
                    Bundle bundle = new Bundle();
                    bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Login);
                    if (RFNetUtil.checkWebNet()) {
                        JumpItent.jump(MainTabBarActivity.this, CommonWebActivity.class, bundle);
                    }
                    // The pager reset is posted through the tab bar's queue with a 100 ms delay
                    // rather than done at once.
                    tabbar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vp.setCurrentItem(0);
                        }
                    }, 100);
                } else {
                    // When logged in, only tab 3 needs a network check. If it fails, the tab bar
                    // is put back on the pager's current item and the move is refused.
                    if (JNXManager.getInstance().isLogin()) {
                        if (currentItem == 3) {
                            if (!RFNetUtil.checkWebNet()) {
                                scroll = false;
                                tabbar.setSelectTab(vp.getCurrentItem());
                            }
                        }
                    }
                }
                return scroll;
            }
        });
    }

    @Override
    protected void initListener() {
        activityMainTabBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() { // 软键盘弹出时上移个人资料页
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Any exception, for example a null URL from getUrl before a page has loaded, is
                // caught and printed, so a layout pass does not crash.
                try {
                    if (mineFragment.webView.getUrl().contains("mine/baseinfo")) {
                        // A root-view bottom drop of more than 400 px (for example 1800 to 1000)
                        // pulls the web view up with a -150 dp top margin. A rise of more than 400
                        // px restores margin 0. Changes of 400 px or less, or any bound of 0 such
                        // as on the first layout, are ignored.
                        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > 400)) {
                            // Copying the current params keeps the width and height, so only the
                            // margins change.
                            RelativeLayout.LayoutParams lpNew = new RelativeLayout.LayoutParams(mineFragment.webView.getLayoutParams());
                            lpNew.setMargins(0, DisplayUtils.dip2px(MainTabBarActivity.this, -150), 0, 0);
                            mineFragment.webView.setLayoutParams(lpNew);

                        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > 400)) {
                            RelativeLayout.LayoutParams lpNew = new RelativeLayout.LayoutParams(mineFragment.webView.getLayoutParams());
                            lpNew.setMargins(0, 0, 0, 0);
                            mineFragment.webView.setLayoutParams(lpNew);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Does nothing while the home tab (index 0) is showing. showMainRg, by contrast, always shows
     * both views.
     */
    public void hideMainRg() {
        if (vp.getCurrentItem() != 0) {
            vLine.setVisibility(View.GONE);
            tabbar.setVisibility(View.GONE);
        }
    }

    public void showMainRg() {
        vLine.setVisibility(View.VISIBLE);
        tabbar.setVisibility(View.VISIBLE);
    }

    public void selectedMainIndex(int position){
        vp.setCurrentItem(position);
    }

    @Override
    public void onTabSelect(int index) {
        // Index 0 reloads home through its presenter, 1 reloads the route list, 2 requests message
        // data, and 3 does nothing. Failures, such as a presenter not yet created, are only
        // logged.
        try {
            if (index == 0) {
                homeFragment.homePresenter.reloadHome();
            }
            if (index == 1) {
                routeFragment.reloadList();
            } else if (index == 2) {
                messageFragment.requestData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * super.onBackPressed is never called, so every back press goes through exitBy2Click.
     */
    @Override
    public void onBackPressed() {
        try {
            exitBy2Click();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitBy2Click() {
        // On the mine tab with web history, back steps the web view back and does not count toward
        // exiting.
        if (tabbar.getSelectPosition() == 3 && mineFragment.webView.canGoBack()) {
            mineFragment.webView.goBack();
        } else {
            // Example: a press at 0 s shows the toast, and a press at 1.5 s exits. A press at 2.5
            // s finds isExit reset and shows the toast again. Each first press creates a new
            // Timer.
            if (!isExit) {
                isExit = true; // 准备退出
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                Timer tExit = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false; // 取消退出
                    }
                };
                tExit.schedule(task, 2000); // 2秒后恢复退出状态

            } else {
                // 退出
                LinkedList<Activity> aList = DPXApp.getInstance().activitys;
                // poll removes each entry, so the loop ends once the list is empty. Null entries
                // are skipped, and activities already finishing are not finished twice.
                while (aList.size() != 0) {
                    Activity activity = aList.poll();
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Serves fragments by position from the same list object passed in, so the count always equals
     * that list's size.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
