/*
 * Sets RED then BLUE on a LabelView built on the Robolectric application, then reads back the fill
 * of getIv_label's background, which must be a GradientDrawable whose ColorStateList has BLUE as
 * its default colour.
 */
package com.calsavik.jnx.views;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The label's mark takes the colour it is given last. */
@RunWith(RobolectricTestRunner.class)
public class LabelViewTest {

    @Test
    public void labelColourChangesEachTime() {
        LabelView label = new LabelView(RuntimeEnvironment.getApplication());
        label.setLabelColor(Color.RED);
        label.setLabelColor(Color.BLUE);
        assertEquals(Color.BLUE, ((GradientDrawable) label.getIv_label().getBackground()).getColor().getDefaultColor());
    }
}
