/*
 * Exercises the request check shared by BaseActivity and BaseFragment, and the routing of activity
 * results into nested fragments. A minimal Host activity and Page fragment fill in the abstract
 * hooks, so the real base code runs under Robolectric with DPXApp as the application. Messages are
 * found by taking the latest dialog and walking its view tree for a TextView with the exact text.
 * The fragment test makes the check from a plain thread, then idles the main looper so the dialog
 * posted there can be found.
 */
package com.calsavik.jnx.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvitra.dpxlibrary.base.DPXApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every request's success check, and the results the station, seat and photo pickers send back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DPXApp.class)
public class BaseActivityTest {

    /**
     * Its only view is a FrameLayout with the framework id android.R.id.custom, which gives
     * fragments a container to be added to.
     */
    public static class Host extends BaseActivity {
        @Override
        protected void initView(Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.custom);
            setContentView(frame);
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListener() {
        }
    }

    /**
     * Records the request code of the last result it was handed, so the result test can tell
     * whether both parent and child received it.
     */
    public static class Page extends BaseFragment {
        int requestCode;

        @Override
        public void initView(View view) {
        }

        @Override
        public void initData() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the string exactly; it
     * returns at the first match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the most recent dialog counts, and it must still be showing, so an earlier dismissed
     * dialog with the same text cannot satisfy the check.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void successPassesSilentlyBusinessCodesPassWithMessageOthersFail() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // SUCCESS returns true with no dialog; a null code returns false, also with no dialog.
        assertTrue(host.isSuccess(C.network.SUCCESS, "ok"));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(host.isSuccess(null, "none"));
        assertNull(ShadowDialog.getLatestDialog());

        // Codes 170006 and 160001 count as success yet still show their message, while code 500
        // fails and shows its message. Here that message is the integer 12, rendered as "12".
        assertTrue(host.isSuccess(170006, "行程已结束"));
        assertTrue(dialogShows("行程已结束"));
        assertTrue(host.isSuccess(160001, "您有一笔未支付的订单"));
        assertTrue(dialogShows("您有一笔未支付的订单"));
        assertFalse(host.isSuccess(500, 12));
        assertTrue(dialogShows("12"));
    }

    @Test
    public void fragmentCheckRunsOffTheMainThreadAndShowsItsMessageOnIt() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page page = new Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, page).commitNow();

        // One-element arrays carry the result and any throwable out of the lambda; starting the
        // result at true means a false can only come from the call.
        boolean[] result = {true};
        Throwable[] error = {null};
        Thread io = new Thread(() -> {
            try {
                result[0] = page.isSuccess(40001, "参数错误");
            } catch (Throwable t) {
                error[0] = t;
            }
        });
        // join makes sure the worker has returned before its result is read; the dialog is not
        // expected until the main looper runs below.
        io.start();
        io.join();
        assertNull(error[0]);
        assertFalse(result[0]);

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogShows("参数错误"));
    }

    @Test
    public void hostResultReachesChildFragments() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page parent = new Page();
        Page child = new Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, parent).commitNow();
        // The child is added by tag alone with no container, under the parent's child manager.
        parent.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();

        Intent picker = new Intent(host, Activity.class);
        // The result goes to the host, which must pass it to the parent fragment and on to its
        // child, so both record request code 7.
        host.startActivityForResult(picker, 7);
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent());

        assertEquals(7, parent.requestCode);
        assertEquals(7, child.requestCode);
    }
}
