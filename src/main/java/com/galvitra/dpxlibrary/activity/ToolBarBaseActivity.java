/*
 * Puts every screen in a vertical layout with a Toolbar on top and a content frame filling the
 * rest; setContentView inflates the subclass layout into that frame. installToolbar runs from
 * onCreate or setContentView, whichever comes first, and ends by calling initToolbar so the
 * subclass can fill the toolbar through toolbarAddView.
 */
package com.galvitra.dpxlibrary.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galvitra.dpxlibrary.base.DPXBaseActivity;

/**
 * 带标题栏的Activity: 标题栏在上, 页面内容放在其下的内容区
 */
public abstract class ToolBarBaseActivity extends DPXBaseActivity {

    /**
     * toolbarAddView 的模式: 铺满标题栏
     */
    protected static final int MODE_FILL = 3;

    private Toolbar toolbar;
    private FrameLayout contentFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens that set their layout only after super.onCreate still get the toolbar here.
        installToolbar();
    }

    /**
     * Builds the toolbar and the content frame once, then lets the subclass fill the toolbar.
     */
    private void installToolbar() {
        // toolbar doubles as the installed flag; a second pass would replace the whole window
        // content.
        if (toolbar != null) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        // Zero insets let added views start at the toolbar's very edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        TypedValue value = new TypedValue();
        // The theme's actionBarSize becomes the minimum height; without that attribute the toolbar
        // just wraps its children.
        if (getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true)) {
            toolbar.setMinimumHeight(TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics()));
        }
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentFrame = new FrameLayout(this);
        // Height 0 with weight 1 gives the frame all the height left below the toolbar.
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The View overload is not overridden here, so root becomes the window content directly.
        super.setContentView(root);
        initToolbar();
    }

    /**
     * 子类在此调用 toolbarAddView 并设置标题栏 (先调用super)
     */
    protected void initToolbar() {
    }

    /**
     * 把布局加入标题栏, mode 为 MODE_FILL 时铺满整个标题栏
     */
    protected void toolbarAddView(@LayoutRes int layout, int mode) {
        // Inflating against the toolbar without attaching gives the view Toolbar layout params
        // from its root attributes.
        View view = LayoutInflater.from(this).inflate(layout, toolbar, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (mode == MODE_FILL) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        toolbar.addView(view, params);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        installToolbar();
        // Clearing first makes a repeat call replace the previous layout instead of stacking on
        // it.
        contentFrame.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentFrame, true);
    }

    public View getToobarView() {
        return toolbar;
    }
}
