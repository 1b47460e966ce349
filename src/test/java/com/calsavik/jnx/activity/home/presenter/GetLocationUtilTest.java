/*
 * Checks that GetLocationUtil keeps feeding the simulated device fix to each registered Call, and
 * stops feeding a caller once the Activity it was registered with is destroyed. A caller
 * registered with the Application keeps receiving fixes. Robolectric's LocationManager shadow
 * supplies the fixes, and the main looper is idled by hand so posted work and the 2-second repeat
 * run on demand. Fixes land in a list per caller, while errorBack results go into one shared list
 * that must stay empty.
 */
package com.calsavik.jnx.activity.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Continuous location: each caller gets the device's fix every 2 s until its activity is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GetLocationUtilTest {

    /**
     * Sets the GPS fix that the shadowed LocationManager reports, stamped with the current time.
     */
    private static void setFix(LocationManager manager, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Adapts a Call to two lists so deliveries can be counted per caller; errors from every caller
     * share the second list.
     */
    private static GetLocationUtil.Call into(final List<AMapLocation> fixes, final List<AMapLocation> errors) {
        return new GetLocationUtil.Call() {
            @Override
            public void callBack(AMapLocation loc) {
                fixes.add(loc);
            }

            @Override
            public void errorBack(AMapLocation loc) {
                errors.add(loc);
            }
        };
    }

    @Test
    public void deliversDeviceFixToEveryCallerUntilItsActivityIsDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before any caller registers.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        setFix(manager, 30.25, 120.16);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        List<AMapLocation> screenFixes = new ArrayList<>();
        List<AMapLocation> otherFixes = new ArrayList<>();
        List<AMapLocation> errors = new ArrayList<>();
        // The two callers use different contexts: the Activity, whose destruction should end its
        // updates, and the Application, which lives through the whole test.
        GetLocationUtil.getInstance(screen.get(), into(screenFixes, errors));
        GetLocationUtil.getInstance(app, into(otherFixes, errors));
        // Runs the queued main-thread work so the first delivery happens before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screenFixes.size());
        assertEquals(30.25, screenFixes.get(0).getLatitude(), 1e-9);
        assertEquals(120.16, otherFixes.get(0).getLongitude(), 1e-9);

        // The fix changes before the screen is destroyed, so the next round can reach only the
        // Application caller. Idling 2000 ms advances the clock by one period: the Activity's list
        // stays at 1, while the other grows to 2 with longitude 121.5.
        setFix(manager, 31.5, 121.5);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals(1, screenFixes.size());
        assertEquals(2, otherFixes.size());
        assertEquals(121.5, otherFixes.get(1).getLongitude(), 1e-9);
        assertEquals(0, errors.size());
    }
}
