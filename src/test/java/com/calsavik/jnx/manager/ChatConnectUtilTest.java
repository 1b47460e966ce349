package com.calsavik.jnx.manager;

import android.os.Looper;

import com.calsavik.jnx.base.C;
import com.calsavik.jnx.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The driver's note in the trip's discussion reaches the passenger's receive listener and unread count. */
@RunWith(RobolectricTestRunner.class)
public class ChatConnectUtilTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(URI.create(C.network.baseUrl).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void discussionMessageReachesTheOtherMembersListenerAndUnreadCount() throws Exception {
        ChatConnectUtil chat = ChatConnectUtil.getInstance();
        chat.connect(RuntimeEnvironment.getApplication(), "im-20001");
        final String[] groupId = new String[1];
        chat.createDiscussion("trip", Arrays.asList("20001", "10001"), new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String id) {
                groupId[0] = id;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                groupId[0] = "";
            }
        });
        await(() -> groupId[0] != null);
        chat.sendMessage(groupId[0], "我已经到达");
        chat.disConnect();

        final List<String> received = new ArrayList<>();
        RongIM.setOnReceiveMessageListener((message, left) -> received.add(((TextMessage) message.getContent()).getContent()));
        chat.connect(RuntimeEnvironment.getApplication(), "im-10001");
        await(() -> !received.isEmpty());
        assertEquals(Arrays.asList("我已经到达"), received);

        final Integer[] unread = new Integer[1];
        chat.getUnreadCount(groupId[0], new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer n) {
                unread[0] = n;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                unread[0] = -1;
            }
        });
        await(() -> unread[0] != null);
        assertEquals(1, (int) unread[0]);
        chat.disConnect();
    }
}
