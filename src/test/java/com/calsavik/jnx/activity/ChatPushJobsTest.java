package com.calsavik.jnx.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.calsavik.jnx.AppSession;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerRouterActivity;
import com.calsavik.jnx.activity.home.view.customer.PayEndMapActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartResultActivity;
import com.calsavik.jnx.activity.home.view.driver.DriverRouterDetailActivity;
import com.calsavik.jnx.activity.home.view.driver.SelectCustomActivity;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.server.State;
import com.calsavik.jnx.server.StubServer;
import com.calsavik.jnx.views.ImageViewBorder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imkit.ConversationActivity;

import static com.calsavik.jnx.activity.OtherJobsTest.row;
import static com.calsavik.jnx.activity.OtherJobsTest.rows;
import static com.calsavik.jnx.activity.OtherJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat and push jobs (screens.md §4: 20, 21), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ChatPushJobsTest {
    private AppSession session;
    private MainTabBarActivity main;

    @Before
    public void setUp() {
        session = AppSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The first view of a type under a view. */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Types a message on the conversation screen and sends it. */
    private static void say(ConversationActivity chat, String text) {
        find(chat.getWindow().getDecorView(), EditText.class).setText(text);
        find(chat.getWindow().getDecorView(), Button.class).performClick();
    }

    /** Over HTTP as driver 20001 (IM token im-20001): the texts of a conversation, "sender:text" each. */
    private static List<String> driverReads(String type, String targetId) throws Exception {
        JsonArray l = AppSession.post(AppSession.DRIVER, "chat/history", "imToken", "im-20001", "type", type, "targetId", targetId).getAsJsonArray("content");
        List<String> out = new ArrayList<>();
        for (JsonElement e : l) out.add(e.getAsJsonObject().get("senderUserId").getAsString() + ":" + e.getAsJsonObject().get("text").getAsString());
        return out;
    }

    /** Job 20: the trip's discussion (unread dot, the driver's note, the reply) and a private chat started from a web page. */
    @Test
    public void tripDiscussionAndPrivateChatReachTheOtherPerson() throws Exception {
        String group = AppSession.post(AppSession.DRIVER, "chat/discussion/create", "imToken", "im-20001", "name", "trip", "userIds", "20001,10001")
                .getAsJsonObject("content").get("discussionId").getAsString();
        OtherJobsTest.lock(AppSession.RIDER, System.currentTimeMillis(), group);
        main = OtherJobsTest.startAs(session, AppSession.RIDER);
        tab(main, 1).performClick();
        RecyclerView journeys = main.findViewById(R.id.ry_list);
        AppSession.await(() -> journeys.getAdapter().getItemCount() == 3);
        row(journeys, 1).performClick();
        CustomerStartResultActivity trip = AppSession.next(main, CustomerStartResultActivity.class);
        View dot = trip.findViewById(R.id.v_msg_dot);
        AppSession.settle(1500);
        assertTrue(dot.getVisibility() != View.VISIBLE);

        AppSession.post(AppSession.DRIVER, "chat/send", "imToken", "im-20001", "type", "DISCUSSION", "targetId", group, "text", "我到东站广场了", "name", "老王师傅");
        AppSession.await(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());
        trip.findViewById(R.id.fl_message).performClick();
        ConversationActivity discussion = AppSession.next(trip, ConversationActivity.class);
        AppSession.await(() -> AppSession.texts(discussion).contains("老王师傅：我到东站广场了\n"));
        assertTrue(AppSession.texts(discussion).containsAll(List.of("行程群聊", "老王师傅：我到东站广场了\n")));
        say(discussion, "马上到");
        AppSession.await(() -> AppSession.texts(discussion).contains("老王师傅：我到东站广场了\n林小雨：马上到\n"));
        assertEquals(List.of("20001:我到东站广场了", "10001:马上到"), driverReads("DISCUSSION", group));

        // the driver's page (the journey detail and the reviews link it) asks for a private chat through the bridge
        row(main.findViewById(R.id.rcy_home_recommend), 0).findViewById(R.id.im_son_gplus).performClick();
        CommonWebActivity page = AppSession.next(main, CommonWebActivity.class);
        AppSession.bridge((WebView) page.findViewById(R.id.web_view), "startPrivateConversation", "{\"targetId\":\"20001\",\"title\":\"老王师傅\"}");
        ConversationActivity chat = AppSession.next(page, ConversationActivity.class);
        assertTrue(AppSession.texts(chat).contains("老王师傅"));
        say(chat, "请问几点发车？");
        AppSession.await(() -> AppSession.texts(chat).contains("林小雨：请问几点发车？\n"));
        assertEquals(List.of("10001:请问几点发车？"), driverReads("PRIVATE", AppSession.RIDER));

        // the messages tab lists the private chat, and a tap opens it again
        tab(main, 2).performClick();
        RecyclerView chats = main.findViewById(R.id.ry_chat_list);
        AppSession.await(() -> chats.getAdapter().getItemCount() == 1);
        assertEquals(List.of("老王师傅"), rows(chats));
        row(chats, 0).performClick();
        ConversationActivity again = AppSession.next(main, ConversationActivity.class);
        AppSession.await(() -> AppSession.texts(again).contains("林小雨：请问几点发车？\n"));
        assertTrue(AppSession.texts(again).contains("林小雨：请问几点发车？\n"));

        // the chat service refuses the stored IM token (expired, say): the home connects once and
        // does not try the same token again
        AtomicInteger tries = new AtomicInteger();
        session.server.route("chat/connect", false, c -> {
            tries.incrementAndGet();
            return StubServer.fail(31004, "token incorrect");
        });
        main.homeFragment.homePresenter.requestUserInfo();
        AppSession.await(() -> tries.get() == 1);
        AppSession.settle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppSession.settle(1000);
        assertEquals(1, tries.get());
    }

    /** The colour a seat's avatar is ringed with: the person's state on that seat (transparent when empty). */
    private static int ring(Activity screen, int seatId) {
        try {
            Field color = ImageViewBorder.class.getDeclaredField("borderColor");
            color.setAccessible(true);
            return color.getInt(screen.findViewById(seatId));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /** Over HTTP: driver 20001 offers the seats from the first station with car 大众朗逸; returns the offer's ticket. */
    static String offer(String openSeat) throws Exception {
        return AppSession.post(AppSession.DRIVER, "match/ppfd", "carId", "c-20001-1", "startId", "s1", "destId", "e1", "openSeat", openSeat)
                .getAsJsonObject("data").get("ticket").getAsString();
    }

    /** Over HTTP: the driver locks waiting riders into the offer's journey, a rider and a seat each. */
    static void lockSeats(String ticket, String... riderSeat) throws Exception {
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < riderSeat.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\"personId\":\"").append(riderSeat[i]).append("\",\"seatNum\":\"").append(riderSeat[i + 1]).append("\",\"nickName\":\"x\"}");
        }
        AppSession.post(AppSession.DRIVER, "match/dcp", "carId", "c-20001-1", "startId", "s1", "destId", "e1", "driverStartTime", "" + System.currentTimeMillis(),
                "driverId", AppSession.DRIVER, "ticket", ticket, "groupId", "", "matchMudelList", list.append("]").toString());
    }

    static void waits(String... riders) throws Exception {
        for (String rider : riders) AppSession.post(rider, "station/ipssbe", "startId", "s1", "destId", "e1", "demandType", "1");
    }

    static String order(String rider) throws Exception {
        return AppSession.post(rider, "match/ih").getAsJsonObject("data").get("orderNum").getAsString();
    }

    /** Over HTTP: the rider pays for the order and ends the trip, as the pay and trip screens do. */
    static void paysAndEnds(String rider, String orderNum) throws Exception {
        AppSession.post(rider, "pay/aapo", "passengerId", rider, "driverId", AppSession.DRIVER, "orderNum", orderNum, "coupon", "", "channel", "alipay");
        AppSession.post(rider, "order/fjdd", "orderNum", orderNum, "startStationId", "s1", "endStationId", "e1");
    }

    /** The running journey at the top of the journey tab, opened as the user opens it. */
    private <T extends Activity> T openRunningJourney(Class<T> screen) throws Exception {
        tab(main, 1).performClick();
        RecyclerView journeys = main.findViewById(R.id.ry_list);
        AppSession.await(() -> journeys.getAdapter().getItemCount() > 0 && rows(journeys).get(1).contains("进行中"));
        row(journeys, 1).performClick();
        T opened = AppSession.next(main, screen);
        AppSession.settle(1500);
        return opened;
    }

    /**
     * Job 21: every push type reaches its screen through the push stand-in, in the role the receiver
     * picks: the passenger's waiting, matched-trip screens (1, 4, 3, 2, 7), then the driver's trip
     * screen (21, 6, 3, 20, 7, 5, 19).
     */
    @Test
    public void eachPushReachesItsScreen() throws Exception {
        int none = color(R.color.transparent), locked = color(R.color.selected_bg), arrived = color(R.color.constant_org), paid = color(R.color.pay_result);
        main = OtherJobsTest.startAs(session, AppSession.RIDER);
        if (JNXManager.getInstance().getUserType() != 1) main.findViewById(R.id.rl_switch_user).performClick();
        AppSession.await(() -> AppSession.texts(main).contains("5分钟后出发（约12.50元）"));
        main.findViewById(R.id.rl_start).performClick();
        AppSession.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<CustomerStartActivity> waitingScreen = Robolectric.buildActivity(CustomerStartActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        CustomerStartActivity waiting = waitingScreen.get();
        AppSession.settle(2500);

        // 1: the driver locks the passenger (another one waits too)
        waits("10002");
        String ticket = offer("A,B");
        lockSeats(ticket, AppSession.RIDER, "A");
        AppSession.await(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        CustomerStartResultActivity trip = AppSession.next(waiting, CustomerStartResultActivity.class);
        waitingScreen.pause().stop().destroy();
        AppSession.await(() -> ring(trip, R.id.iv_icon_a) == locked);
        assertEquals(locked, ring(trip, R.id.iv_icon_a));
        assertEquals(none, ring(trip, R.id.iv_icon_b));
        // 4: the driver locks the other passenger into the journey; 3: that one cancels
        lockSeats(ticket, "10002", "B");
        AppSession.await(() -> ring(trip, R.id.iv_icon_b) == locked);
        assertEquals(locked, ring(trip, R.id.iv_icon_b));
        AppSession.post("10002", "order/uobpn", "orderNum", order("10002"), "status", "1", "cancelCode", "1", "cancelReason", "");
        AppSession.await(() -> ring(trip, R.id.iv_icon_b) == none);
        assertEquals(none, ring(trip, R.id.iv_icon_b));
        // 2: the driver cancels the journey
        String journey = session.server.state().orders.get(order(AppSession.RIDER)).parentOrderNum;
        AppSession.post(AppSession.DRIVER, "order/uobde", "orderNum", journey, "status", "1", "cancelCode", "1", "cancelReason", "");
        AppSession.await(() -> AppSession.texts(trip).contains("该司机已经取消订单"));
        AppSession.settle(2500);
        assertTrue(trip.isFinishing());

        // 7: on the next journey, paid, the backend's "paid, trip over" notice (the server stand-in sends it on no event of its own)
        String next = OtherJobsTest.lock(AppSession.RIDER, System.currentTimeMillis(), "");
        AppSession.post(AppSession.RIDER, "match/cns", "orderNum", next);
        AppSession.post(AppSession.RIDER, "order/pcon", "orderNum", next);
        AppSession.post(AppSession.RIDER, "pay/aapo", "passengerId", AppSession.RIDER, "driverId", AppSession.DRIVER, "orderNum", next, "coupon", "", "channel", "alipay");
        CustomerStartResultActivity paying = openRunningJourney(CustomerStartResultActivity.class);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("message", Map.of("orderNum", next, "personId", AppSession.RIDER));
        session.server.state().push(AppSession.RIDER, 7, message);
        AppSession.await(() -> shadowOf(paying).peekNextStartedActivity() != null);
        AppSession.next(paying, CustomerRouterActivity.class);
        assertTrue(paying.isFinishing());
        assertEquals(State.ENDED, session.server.state().orders.get(next).confirmStatus);

        // the driver's side: log out on the mine page, log in as the driver
        AppSession.bridge(main.mineFragment.webView, "logOut", "{}");
        tab(main, 1).performClick();
        session.login(AppSession.next(main, CommonWebActivity.class), AppSession.DRIVER);
        if (JNXManager.getInstance().getUserType() == 1) main.findViewById(R.id.rl_switch_user).performClick();
        waits(AppSession.RIDER, "10002", "10003");
        lockSeats(offer("A,B,C"), AppSession.RIDER, "A", "10002", "B", "10003", "C");
        SelectCustomActivity drive = openRunningJourney(SelectCustomActivity.class);
        assertTrue(ring(drive, R.id.iv_icon_a) != none && ring(drive, R.id.iv_icon_c) != none);
        // 21: a rider arrives; 6: another gets on board; 3: the third cancels; 20: the first pays (and ends the trip)
        AppSession.post(AppSession.RIDER, "match/cns", "orderNum", order(AppSession.RIDER));
        AppSession.await(() -> ring(drive, R.id.iv_icon_a) == arrived);
        assertEquals(arrived, ring(drive, R.id.iv_icon_a));
        AppSession.post("10002", "order/pcon", "orderNum", order("10002"));
        AppSession.await(() -> ring(drive, R.id.iv_icon_b) == arrived);
        assertEquals(arrived, ring(drive, R.id.iv_icon_b));
        AppSession.post("10003", "order/uobpn", "orderNum", order("10003"), "status", "1", "cancelCode", "1", "cancelReason", "");
        AppSession.await(() -> ring(drive, R.id.iv_icon_c) == none);
        assertEquals(none, ring(drive, R.id.iv_icon_c));
        AppSession.post(AppSession.RIDER, "order/pcon", "orderNum", order(AppSession.RIDER));
        paysAndEnds(AppSession.RIDER, order(AppSession.RIDER));
        AppSession.await(() -> ring(drive, R.id.iv_icon_a) == paid);
        assertEquals(paid, ring(drive, R.id.iv_icon_a));
        // 7 on the driver's side: the paid trip's map, its seats from the push's data
        Map<String, Object> paidEnd = new LinkedHashMap<>();
        paidEnd.put("seat", 5);
        paidEnd.put("openSeat", "A,B,C");
        session.server.state().push(AppSession.DRIVER, 7, paidEnd);
        AppSession.await(() -> shadowOf(drive).peekNextStartedActivity() != null);
        PayEndMapActivity paidMap = AppSession.next(drive, PayEndMapActivity.class);
        assertTrue(paidMap.findViewById(R.id.iv_seat_c).isSelected() && !paidMap.findViewById(R.id.iv_seat_d).isSelected());
        // 5: the last rider pays and ends the trip
        paysAndEnds("10002", order("10002"));
        AppSession.await(() -> shadowOf(drive).peekNextStartedActivity() != null);
        AppSession.next(drive, DriverRouterDetailActivity.class);
        assertTrue(drive.isFinishing());

        // 19: on the next journey its only rider cancels
        OtherJobsTest.lock("10003", System.currentTimeMillis(), "");
        SelectCustomActivity alone = openRunningJourney(SelectCustomActivity.class);
        AppSession.post("10003", "order/uobpn", "orderNum", order("10003"), "status", "1", "cancelCode", "1", "cancelReason", "");
        AppSession.await(() -> AppSession.texts(alone).contains("乘客已全部取消行程"));
        AppSession.settle(2500);
        assertTrue(alone.isFinishing());
    }
}
