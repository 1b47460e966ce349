/*
 * Checks that CountDownManager, bound to a view, reports each remaining second to its listener,
 * and that calling startCustomer again restarts the countdown rather than running a second one
 * alongside it.
 */
package com.calsavik.jnx.manager;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The one-per-second countdown on a view. */
@RunWith(RobolectricTestRunner.class)
public class CountDownManagerTest {

    @Test
    public void restartedCountdownTicksOnceASecondToZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        List<Integer> ticks = new ArrayList<>();
        CountDownManager countDown = CountDownManager.getInstance(view);
        countDown.addTimerListener(ticks::add);
        // Half a second in, the countdown is started again. If the first run kept going, ticks
        // would arrive twice or early, so the exact list 2, 1, 0 after ten seconds shows one
        // restarted countdown that ends at zero.
        countDown.startCustomer(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        countDown.startCustomer(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of(2, 1, 0), ticks);
    }
}
