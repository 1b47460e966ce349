/*
 * Calls the overloads of JumpItent.jump from an activity built by Robolectric and checks the
 * intents its shadow records. With a bundle, the extras arrive; with a null bundle, the intent has
 * no extras; with a request code, the activity is started for a result; and with true, the calling
 * activity is left finishing.
 */
package com.galvitra.dpxlibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvitra.dpxlibrary.base.DPXApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every screen opens the next one through JumpItent and reads what it was handed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DPXApp.class)
public class JumpItentTest {

    public static class Next extends Activity {
    }

    @Test
    public void handsTheBundleOverAndToleratesNone() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", "A1");

        JumpItent.jump(from, Next.class, bundle);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(Next.class.getName(), started.getComponent().getClassName());
        assertEquals("A1", started.getStringExtra("orderNum"));

        // The cast picks the Bundle overload for the null argument.
        JumpItent.jump(from, Next.class, (Bundle) null);
        assertNull(shadowOf(from).getNextStartedActivity().getExtras());

        JumpItent.jump(from, Next.class, bundle, 1200);
        // 1200 comes back as the request code, so this overload starts the activity for a result.
        assertEquals(1200, shadowOf(from).getNextStartedActivityForResult().requestCode);

        JumpItent.jump(from, Next.class, true, bundle);
        assertEquals("A1", shadowOf(from).getNextStartedActivity().getStringExtra("orderNum"));
        assertTrue(from.isFinishing());
    }
}
