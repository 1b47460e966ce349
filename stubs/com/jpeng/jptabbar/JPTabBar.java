// Stand-in for JPTabBar: a row of tabs (icon over title) built from the hosting activity's @Titles/@SeleIcons/@NorIcons fields.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;

public class JPTabBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    private String[] mTitles;
    private int[] mSelectIcons;
    private int[] mNormalIcons;
    private ImageView[] mIconViews;
    private TextView[] mTitleViews;
    private int mSelectIndex;
    private ViewPager mContainer;
    private OnTabSelectListener mTabSelectListener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        // This stub reads no XML attributes: the title size is fixed at 11sp and selection shows
        // only through setSelected. The library takes tab text size and colours from attributes in
        // the layout.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        readAnnotations();
        buildTabs();
    }

    /**
     * The arrays are the annotated fields of the activity this bar lives in (static or not).
     */
    private void readAnnotations() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            for (Field field : context.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Titles.class)) {
                    mTitles = (String[]) field.get(context);
                } else if (field.isAnnotationPresent(SeleIcons.class)) {
                    mSelectIcons = (int[]) field.get(context);
                } else if (field.isAnnotationPresent(NorIcons.class)) {
                    mNormalIcons = (int[]) field.get(context);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void buildTabs() {
        if (mTitles == null) {
            return;
        }
        mIconViews = new ImageView[mTitles.length];
        mTitleViews = new TextView[mTitles.length];
        for (int i = 0; i < mTitles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            mIconViews[i] = new ImageView(getContext());
            tab.addView(mIconViews[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mTitleViews[i] = new TextView(getContext());
            mTitleViews[i].setText(mTitles[i]);
            mTitleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.addView(mTitleViews[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectTab(0);
    }

    /**
     * A tap highlights the tab and moves the pager there; the pager may refuse and have the bar
     * set back, and only a selection that holds is told to the listener.
     */
    private void onTabClick(int index) {
        setSelectTab(index);
        if (mContainer != null) {
            mContainer.setCurrentItem(index, false);
        }
        if (mSelectIndex == index && mTabSelectListener != null) {
            mTabSelectListener.onTabSelect(index);
        }
    }

    public void setContainer(ViewPager container) {
        mContainer = container;
        container.addOnPageChangeListener(this);
        setSelectTab(container.getCurrentItem());
    }

    public void setTabListener(OnTabSelectListener listener) {
        mTabSelectListener = listener;
    }

    public void setSelectTab(int index) {
        if (mTitles == null || index < 0 || index >= mTitles.length) {
            return;
        }
        mSelectIndex = index;
        for (int i = 0; i < mTitles.length; i++) {
            boolean selected = i == index;
            int[] icons = selected ? mSelectIcons : mNormalIcons;
            if (icons != null && i < icons.length) {
                mIconViews[i].setImageResource(icons[i]);
            }
            mIconViews[i].setSelected(selected);
            mTitleViews[i].setSelected(selected);
        }
    }

    public int getSelectPosition() {
        return mSelectIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
