package com.calsavik.jnx.manager;

import android.content.Intent;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartResultActivity;
import com.calsavik.jnx.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's lock reaches the waiting passenger as push type 1, and the receiver opens the matched-trip screen. */
@RunWith(RobolectricTestRunner.class)
public class JNXMessageReceiverTest {
    private final StubServer server = TripSupport.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void driverLockOpensTheMatchedTripScreen() throws Exception {
        JNXManager.getInstance().setLogin(true);
        JNXManager.getInstance().setToken(TripSupport.RIDER);
        JNXManager.getInstance().setPersonId("10001");
        JNXManager.getInstance().setUserType(1);
        CustomerStartActivity waiting = Robolectric.buildActivity(CustomerStartActivity.class).setup().get();
        final String[] bound = new String[1];
        PushServiceFactory.getCloudPushService().bindAccount("10001", new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                bound[0] = "ok";
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                bound[0] = errorMessage;
            }
        });
        TripSupport.await(() -> bound[0] != null);
        assertEquals("ok", bound[0]);

        String orderNum = TripSupport.lockRider();
        TripSupport.await(waiting::isFinishing);
        assertTrue(waiting.isSkip);
        Intent opened = shadowOf(waiting).getNextStartedActivity();
        while (opened != null && !"1".equals(opened.getStringExtra("type"))) {
            opened = shadowOf(waiting).getNextStartedActivity();
        }
        assertEquals(CustomerStartResultActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("content").contains(orderNum));
    }
}
