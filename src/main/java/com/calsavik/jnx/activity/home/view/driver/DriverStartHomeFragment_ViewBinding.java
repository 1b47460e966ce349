/*
 * Binds the fragment's fourteen view fields to views in the inflated layout by id, and sets them
 * all to null again on unbind. ButterKnife.bind in the fragment's onCreateView creates this object
 * and returns it as the Unbinder that onDestroyView calls. After unbind the fragment's view fields
 * are null.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class DriverStartHomeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. Clearing it to null marks the binding as spent.
     */
    private DriverStartHomeFragment target;

    @UiThread
    public DriverStartHomeFragment_ViewBinding(DriverStartHomeFragment target, View source) {
        this.target =target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type. The quoted field name is used in that error message.
        target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
        target.tvStartDestination = Utils.findRequiredViewAsType(source, R.id.tv_start_destination, "field 'tvStartDestination'", TextView.class);
        target.rlDirection = Utils.findRequiredViewAsType(source, R.id.rl_direction, "field 'rlDirection'", RelativeLayout.class);
        target.ivEnd = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'ivEnd'", ImageView.class);
        target.tvEndDestination = Utils.findRequiredViewAsType(source, R.id.tv_end_destination, "field 'tvEndDestination'", TextView.class);
        target.rlEndDirection = Utils.findRequiredViewAsType(source, R.id.rl_end_direction, "field 'rlEndDirection'", RelativeLayout.class);
        target.rlPreference = Utils.findRequiredViewAsType(source, R.id.rl_preference, "field 'rlPreference'", RelativeLayout.class);
        target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
        target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
        target.rlCarItem = Utils.findRequiredViewAsType(source, R.id.rl_car_item, "field 'rlCarItem'", RelativeLayout.class);
        target.ivSeat = Utils.findRequiredViewAsType(source, R.id.iv_seat, "field 'ivSeat'", ImageView.class);
        target.tvSeatCount = Utils.findRequiredViewAsType(source, R.id.tv_seat_count, "field 'tvSeatCount'", TextView.class);
        target.rlSitesNumber = Utils.findRequiredViewAsType(source, R.id.rl_sites_number, "field 'rlSitesNumber'", RelativeLayout.class);
        target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DriverStartHomeFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later call hits the guard above even though the
        // fields are cleared below.
        this.target = null;
        target.ivStart = null;
        target.tvStartDestination = null;
        target.rlDirection = null;
        target.ivEnd = null;
        target.tvEndDestination = null;
        target.rlEndDirection = null;
        target.rlPreference = null;
        target.ivCar = null;
        target.tvCarName = null;
        target.rlCarItem = null;
        target.ivSeat = null;
        target.tvSeatCount = null;
        target.rlSitesNumber = null;
        target.rlStart = null;
    }
}
