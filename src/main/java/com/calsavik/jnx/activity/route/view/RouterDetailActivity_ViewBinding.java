/*
 * Connects RouterDetailActivity's @BindView fields to views. The constructors look up each id
 * under a root view with findRequiredViewAsType, which throws if a view is missing or of the wrong
 * type, and unbind clears the same fields.
 */
package com.calsavik.jnx.activity.route.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calsavik.jnx.R;

public class RouterDetailActivity_ViewBinding implements Unbinder {
    private RouterDetailActivity target;

    @UiThread
    public RouterDetailActivity_ViewBinding(RouterDetailActivity target) {
        // Defaults to the window's decor view, so binding must happen after setContentView and
        // finds views anywhere in the window, including the toolbar.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RouterDetailActivity_ViewBinding(RouterDetailActivity target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btnLocation'", Button.class);
        target.btnNav = Utils.findRequiredViewAsType(source, R.id.btn_nav, "field 'btnNav'", Button.class);
        target.flAdditionContent = Utils.findRequiredViewAsType(source, R.id.fl_addition_content, "field 'flAdditionContent'", FrameLayout.class);
        target.tvRouterKilometre = Utils.findRequiredViewAsType(source, R.id.tv_router_kilometre, "field 'tvRouterKilometre'", TextView.class);
        target.tvTotalEarn = Utils.findRequiredViewAsType(source, R.id.tv_total_earn, "field 'tvTotalEarn'", TextView.class);
        target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
        target.flTopPersons = Utils.findRequiredViewAsType(source, R.id.fl_top_persons, "field 'flTopPersons'", FrameLayout.class);
        target.btnRecommend = Utils.findRequiredViewAsType(source, R.id.btn_recommend, "field 'btnRecommend'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RouterDetailActivity target = this.target;
        // unbind works once: it clears target first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.btnLocation = null;
        target.btnNav = null;
        target.flAdditionContent = null;
        target.tvRouterKilometre = null;
        target.tvTotalEarn = null;
        target.tvCause = null;
        target.flTopPersons = null;
        target.btnRecommend = null;
    }
}
