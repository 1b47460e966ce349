/*
 * Looks up each of the activity's annotated view fields by id under a root view and assigns it,
 * then clears them all on unbind. The activity's frames, text views, map view, slider and
 * indicator are set only between these two calls.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.calsavik.jnx.R;

public class CustomerStartActivity_ViewBinding implements Unbinder {
  private CustomerStartActivity target;

  @UiThread
  public CustomerStartActivity_ViewBinding(CustomerStartActivity target) {
    // With no root given, the window's decor view is searched, so every id is looked up across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerStartActivity_ViewBinding(CustomerStartActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, naming the
    // field in the message, so binding stops at the first mismatch.
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.flMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'flMore'", FrameLayout.class);
    target.flNav = Utils.findRequiredViewAsType(source, R.id.fl_nav, "field 'flNav'", FrameLayout.class);
    target.tvCustomerTimer = Utils.findRequiredViewAsType(source, R.id.tv_customer_timer, "field 'tvCustomerTimer'", TextView.class);
    target.tvRouterInfo = Utils.findRequiredViewAsType(source, R.id.tv_router_info, "field 'tvRouterInfo'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.custom_indicator, "field 'pagerIndicator'", PagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerStartActivity target = this.target;
    // Unbinding works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means this binding no longer holds the activity.
    this.target = null;

    target.flBack = null;
    target.flMore = null;
    target.flNav = null;
    target.tvCustomerTimer = null;
    target.tvRouterInfo = null;
    target.mapView = null;
    target.sliderLayout = null;
    target.pagerIndicator = null;
  }
}
