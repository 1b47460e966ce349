/*
 * Looks up the route screen's buttons, list, refresh layout and title bar in an inflated layout
 * and stores each in a field of the fragment. Unbind later nulls those same fields and drops its
 * own reference to the fragment. The constructor needs a layout that holds every id, and unbind
 * may run only once.
 */
package com.calsavik.jnx.activity.route.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RouteFragment_ViewBinding implements Unbinder {
  private RouteFragment target;

  @UiThread
  public RouteFragment_ViewBinding(RouteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.btnNeedCar = Utils.findRequiredViewAsType(source, R.id.btn_need_car, "field 'btnNeedCar'", Button.class);
    target.btnHistoroyRouter = Utils.findRequiredViewAsType(source, R.id.btn_historoy_router, "field 'btnHistoroyRouter'", Button.class);
    target.historoy_router_ll = Utils.findRequiredViewAsType(source, R.id.historoy_router_ll, "field 'historoy_router_ll'", LinearLayout.class);
    target.flNoCar = Utils.findRequiredViewAsType(source, R.id.fl_no_car, "field 'flNoCar'", FrameLayout.class);
    target.ryList = Utils.findRequiredViewAsType(source, R.id.ry_list, "field 'ryList'", RecyclerView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The field name and the layout id differ here, because the id carries an extra _sl suffix.
    target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_sl, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
    target.btn_historoy_router2 = Utils.findRequiredViewAsType(source, R.id.btn_historoy_router2, "field 'btn_historoy_router2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind throw at the check above.
    this.target = null;

    target.btnNeedCar = null;
    target.btnHistoroyRouter = null;
    target.historoy_router_ll = null;
    target.flNoCar = null;
    target.ryList = null;
    target.ibBack = null;
    target.title = null;
    target.tvRight = null;
    target.smart_refresh_layout = null;
    target.btn_historoy_router2 = null;
  }
}
