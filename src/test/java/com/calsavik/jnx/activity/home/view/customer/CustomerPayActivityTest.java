package com.calsavik.jnx.activity.home.view.customer;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.manager.TripSupport;
import com.calsavik.jnx.server.StubServer;
import com.galvitra.dpxlibrary.utils.TextDialog;
import com.pingplusplus.android.Pingpp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying answers unpaid by default; once a test sets the payment stand-in to paid, the screen returns 1200. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPayActivityTest {
    private final StubServer server = TripSupport.startServer();

    @After
    public void stop() {
        Pingpp.paidForTests = false;
        server.stop();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void unpaidByDefaultAndPaidWhenTheTestSaysSo() throws Exception {
        JNXManager.getInstance().setLogin(true);
        JNXManager.getInstance().setToken(TripSupport.RIDER);
        JNXManager.getInstance().setPersonId("10001");
        JNXManager.getInstance().setUserType(1);
        String orderNum = TripSupport.lockRider();
        TripSupport.post(TripSupport.RIDER, "match/cns", "orderNum", orderNum);
        TripSupport.post(TripSupport.RIDER, "order/pcon", "orderNum", orderNum);
        Intent intent = new Intent().putExtra("orderNum", orderNum).putExtra("driverId", "20001").putExtra("chargeAmount", "12.5")
                .putExtra("startSite", "A").putExtra("endSite", "B").putExtra("distance", "3");
        CustomerPayActivity pay = Robolectric.buildActivity(CustomerPayActivity.class, intent).setup().get();
        View decor = pay.getWindow().getDecorView();

        pay.btnDone.performClick();
        TripSupport.await(() -> shows(decor, "支付失败"));
        assertTrue(shows(decor, "支付失败"));
        assertFalse(pay.isFinishing());
        assertFalse(server.state().orders.get(orderNum).paid);

        Pingpp.paidForTests = true;
        pay.btnDone.performClick();
        TripSupport.await(() -> shows(decor, "支付成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TextDialog.DelayTime));
        assertTrue(pay.isFinishing());
        assertEquals(1200, shadowOf(pay).getResultCode());
    }
}
