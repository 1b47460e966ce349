/*
 * Assigns the fragment's nine annotated view fields from its inflated layout and nulls them on
 * unbind; the fragment keeps the returned object and calls unbind from onDestroyView.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class CustomerStartHomeFragment_ViewBinding implements Unbinder {
  private CustomerStartHomeFragment target;

  /**
   * Only a root-view constructor exists; the fragment passes its freshly inflated view through
   * ButterKnife.bind, so ids resolve inside that layout alone.
   */
  @UiThread
  public CustomerStartHomeFragment_ViewBinding(CustomerStartHomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, with the field name in the message.
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.tvStartDestination = Utils.findRequiredViewAsType(source, R.id.tv_start_destination, "field 'tvStartDestination'", TextView.class);
    target.rlDirection = Utils.findRequiredViewAsType(source, R.id.rl_direction, "field 'rlDirection'", RelativeLayout.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'ivEnd'", ImageView.class);
    target.tvEndDestination = Utils.findRequiredViewAsType(source, R.id.tv_end_destination, "field 'tvEndDestination'", TextView.class);
    target.rlEndDirection = Utils.findRequiredViewAsType(source, R.id.rl_end_direction, "field 'rlEndDirection'", RelativeLayout.class);
    target.rlPreference = Utils.findRequiredViewAsType(source, R.id.rl_preference, "field 'rlPreference'", RelativeLayout.class);
    target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerStartHomeFragment target = this.target;
    // A second unbind throws, so each created view must be paired with exactly one unbind from
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that touches them, such as
    // upDatePrice, must not run between onDestroyView and the next onCreateView.
    target.ivStart = null;
    target.tvStartDestination = null;
    target.rlDirection = null;
    target.ivEnd = null;
    target.tvEndDestination = null;
    target.rlEndDirection = null;
    target.rlPreference = null;
    target.rlStart = null;
    target.tvStart = null;
  }
}
