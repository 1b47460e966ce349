/*
 * Assigns seven views of HomeFragment's layout by id: the slider, the switch-user row and its
 * text, the recommendation list, the center start frame, a web view and the scan text. There is
 * only a constructor that takes an explicit root view, because a fragment's views sit under the
 * view it inflates, not under the window. unbind clears all seven and rejects a second call.
 */
package com.calsavik.jnx.activity.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;
import com.daimajia.slider.library.SliderLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", SliderLayout.class);
    target.rlSwitchUser = Utils.findRequiredViewAsType(source, R.id.rl_switch_user, "field 'rlSwitchUser'", RelativeLayout.class);
    target.tvSwitchUser = Utils.findRequiredViewAsType(source, R.id.tv_switch_user, "field 'tvSwitchUser'", TextView.class);
    target.rcyHomeRecommend = Utils.findRequiredViewAsType(source, R.id.rcy_home_recommend, "field 'rcyHomeRecommend'", RecyclerView.class);
    target.flCenterStart = Utils.findRequiredViewAsType(source, R.id.fl_center_start, "field 'flCenterStart'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // The lookup checks the view's class against TextView, so if the layout element's type
    // changes, the field type must change with it.
    target.ivScanMore = Utils.findRequiredViewAsType(source, R.id.iv_scan_more, "field 'ivScanMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A repeat unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slider = null;
    target.rlSwitchUser = null;
    target.tvSwitchUser = null;
    target.rcyHomeRecommend = null;
    target.flCenterStart = null;
    target.webView = null;
    target.ivScanMore = null;
  }
}
