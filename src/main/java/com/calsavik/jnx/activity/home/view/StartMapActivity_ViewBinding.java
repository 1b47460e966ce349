/*
 * Butter Knife view binding for StartMapActivity: the constructor looks up the four required views
 * by id and assigns them to the activity's fields, and unbind clears them again. A lookup fails
 * with an error when a view is missing or has the wrong type.
 */
package com.calsavik.jnx.activity.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calsavik.jnx.R;

public class StartMapActivity_ViewBinding implements Unbinder {
  private StartMapActivity target;

  @UiThread
  public StartMapActivity_ViewBinding(StartMapActivity target) {
    // When no source view is given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartMapActivity_ViewBinding(StartMapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.inputEditext = Utils.findRequiredViewAsType(source, R.id.input_editext, "field 'inputEditext'", EditText.class);
    target.searchBarLayout = Utils.findRequiredViewAsType(source, R.id.search_bar_layout, "field 'searchBarLayout'", RelativeLayout.class);
    target.rlSearchResult = Utils.findRequiredViewAsType(source, R.id.rl_search_result, "field 'rlSearchResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartMapActivity target = this.target;
    // A second unbind throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.inputEditext = null;
    target.searchBarLayout = null;
    target.rlSearchResult = null;
  }
}
