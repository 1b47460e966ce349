/*
 * Adds no behaviour to View, and with only a Context constructor it can be created in code but not
 * inflated from XML.
 */
package com.calsavik.jnx.views;

import android.content.Context;
import android.view.View;

public class DriverDragPasserView extends View {

    public DriverDragPasserView(Context context) {
        super(context);
    }
}
