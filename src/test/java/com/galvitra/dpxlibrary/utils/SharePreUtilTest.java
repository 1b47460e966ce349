/*
 * Checks SharePreUtil's singleton on a fresh Robolectric app. Unset keys read as "", 0 and false,
 * containFirst is false until the key is written, and a value stored by putString is read back
 * under the same key.
 */
package com.galvitra.dpxlibrary.utils;

import com.galvitra.dpxlibrary.base.DPXApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A fresh install must read an empty token (a null one breaks every request), user type 0 and logged out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DPXApp.class)
public class SharePreUtilTest {

    @Test
    public void missingKeysReadDefaultsAndStoredKeysAreFound() {
        SharePreUtil prefs = SharePreUtil.getInstance();
        assertEquals("", prefs.getString("token"));
        assertEquals(0, prefs.getInt("userType"));
        assertFalse(prefs.getBoolean("isLogin"));
        assertFalse(prefs.containFirst("bottom_tip1"));

        // Writing any value makes containFirst true, so it tests whether the key is present, not
        // what its value is.
        prefs.putString("bottom_tip1", "1");
        assertTrue(prefs.containFirst("bottom_tip1"));
        assertEquals("1", prefs.getString("bottom_tip1"));
    }
}
