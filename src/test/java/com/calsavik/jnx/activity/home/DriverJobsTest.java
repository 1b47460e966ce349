package com.calsavik.jnx.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.calsavik.jnx.AppSession;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.home.view.EndJourneyActivity;
import com.calsavik.jnx.activity.home.view.GPSNaviActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerCancelRouterActivity;
import com.calsavik.jnx.activity.home.view.driver.DriverRouterDetailActivity;
import com.calsavik.jnx.activity.home.view.driver.SelectCustomActivity;
import com.calsavik.jnx.activity.home.view.driver.SettingFiveSitesActivity;
import com.calsavik.jnx.activity.home.view.driver.SetttingSevenSitesActivity;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.server.StubServer;
import com.calsavik.jnx.utils.SoundPlayUtils;
import com.calsavik.jnx.views.CloseMenuDialog;
import com.calsavik.jnx.views.CustomerViewPage;
import com.galvitra.dpxlibrary.utils.TextDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's jobs (screens.md §4: 13 driver side, 14, 15, 16), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest {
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

    /** Opens the app, logs the driver in through the login page a tab opens, and shows the driver panel. */
    private void startAsDriver() throws Exception {
        main = session.launch();
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(1).performClick();
        session.login(AppSession.next(main, CommonWebActivity.class), AppSession.DRIVER);
        if (JNXManager.getInstance().getUserType() == 1) main.findViewById(R.id.rl_switch_user).performClick();
        AppSession.await(() -> AppSession.texts(main).contains("大众朗逸"));
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void back(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A tap on the home panel after the pause a user makes between taps (the panel ignores quicker ones). */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(id).performClick();
    }

    /** The screen the last one started, once it has been started. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) throws InterruptedException {
        AppSession.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppSession.next(from, type);
    }

    /** Asks for a ride from the first station as another person would. */
    private static void requestRide(String riderId) throws Exception {
        AppSession.post(riderId, "station/ipssbe", "startId", "s1", "destId", "e1", "demandType", "1");
    }

    /** Drags a row of the list onto another by touch, as a finger does. */
    private static void drag(RecyclerView list, int from, int to) {
        View a = list.getChildAt(from), b = list.getChildAt(to);
        float x = a.getWidth() / 2f, y0 = a.getTop() + a.getHeight() / 2f, y1 = b.getTop() + b.getHeight() * (to > from ? 0.8f : 0.2f);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The visibility of the passenger card in the row at this place. */
    private static int shown(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.fl_center_view).getVisibility();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String seatCount() {
        return ((TextView) main.findViewById(R.id.tv_seat_count)).getText().toString();
    }

    /** Job 14: pick the car from the home content's cars, then the open seats on its seat screen. */
    @Test
    public void driverSetsCarAndSeats() throws Exception {
        startAsDriver();
        assertEquals("4座", seatCount());

        tap(R.id.rl_sites_number);
        SettingFiveSitesActivity five = AppSession.next(main, SettingFiveSitesActivity.class);
        five.findViewById(R.id.iv_seat_d).performClick();
        five.findViewById(R.id.btn_done).performClick();
        back(main, five);
        assertEquals("3座", seatCount());
        assertEquals(List.of("a", "b", "c"), JNXManager.getInstance().getSeats());

        tap(R.id.rl_car_item);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(List.of("大众朗逸", "五菱宏光"), List.of(picker.getListView().getAdapter().getItem(0), picker.getListView().getAdapter().getItem(1)));
        shadowOf(picker.getListView()).performItemClick(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("五菱宏光", ((TextView) main.findViewById(R.id.tv_car_name)).getText().toString());
        assertEquals("6座", seatCount());

        tap(R.id.rl_sites_number);
        SetttingSevenSitesActivity seven = AppSession.next(main, SetttingSevenSitesActivity.class);
        seven.findViewById(R.id.iv_seat_f).performClick();
        seven.findViewById(R.id.iv_seat_g).performClick();
        seven.findViewById(R.id.btn_done).performClick();
        back(main, seven);
        assertEquals("4座", seatCount());
        assertEquals(List.of("a", "b", "d", "e"), JNXManager.getInstance().getSeats());
    }

    /**
     * Job 15: two passengers wait; the driver publishes the trip, sees them by seat, looks at each in
     * the detail pager (which loads a passenger who asked later), swaps them by drag (moving empty
     * seats keeps the one shown) and locks both.
     */
    @Test
    public void driverPublishesAndLocksWaitingPassengers() throws Exception {
        requestRide("10001");
        requestRide("10002");
        startAsDriver();
        tap(R.id.rl_start);
        SelectCustomActivity pick = opened(main, SelectCustomActivity.class);
        requestRide("10003");
        RecyclerView list = pick.findViewById(R.id.rv_customs);
        AppSession.await(() -> list.getChildCount() == 4);
        assertEquals("A", text(list.getChildAt(0), R.id.tv_order));
        String atA = text(list.getChildAt(0), R.id.tv_name);

        list.getChildAt(0).performClick();
        AppSession.await(() -> pick.findViewById(R.id.view_page) != null);
        CustomerViewPage pager = pick.findViewById(R.id.view_page);
        AppSession.await(() -> pager.getAdapter().getCount() == 2);
        assertTrue(AppSession.texts(pick).containsAll(List.of("A", atA, "陈默")));
        pick.findViewById(R.id.ib_close).performClick();
        AppSession.settle(100);
        list.getChildAt(1).performClick();
        AppSession.settle(100);
        String atB = text(pager.getChildAt(0), R.id.tv_name);
        assertEquals("B", text(pager.getChildAt(0), R.id.tv_order));
        assertTrue(List.of("林小雨", "周立").containsAll(List.of(atA, atB)) && !atA.equals(atB));
        pick.findViewById(R.id.ib_close).performClick();
        AppSession.settle(100);

        drag(list, 0, 1);
        assertEquals(atA, text(list.getChildAt(1), R.id.tv_name));
        assertEquals("B", text(list.getChildAt(1), R.id.tv_order));
        drag(list, 3, 2);
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(shown(list, 0), shown(list, 1)));

        shadowOf(SoundPlayUtils.mSoundPlayer).clearPlayed();
        pick.findViewById(R.id.btn_done).performClick();
        AppSession.await(() -> AppSession.texts(pick).contains("预计最大收入：¥ 25.00"));
        assertTrue(AppSession.texts(pick).contains("预计最大收入：¥ 25.00"));
        assertTrue(shadowOf(SoundPlayUtils.mSoundPlayer).wasResourcePlayed(R.raw.start));
        String riderAtA = atB.equals("林小雨") ? "10001" : "10002";
        assertEquals("A", AppSession.post(riderAtA, "match/ih").getAsJsonObject("data").get("seatNum").getAsString());
        AppSession.await(() -> chatMember(riderAtA, pick.groupId));
        assertTrue(chatMember(riderAtA, pick.groupId));
    }

    /** Job 15: the detail pager's fetch of more passengers, refused once, is made again at the next swipe. */
    @Test
    public void detailPagerFetchesAgainAfterARefusal() throws Exception {
        requestRide("10001");
        startAsDriver();
        AtomicInteger asked = new AtomicInteger();
        session.server.route("match/cpp", true, c -> asked.incrementAndGet() == 1 ? StubServer.fail(500, "服务器繁忙")
                : StubServer.ok(Map.of("persons", List.of()), null));
        tap(R.id.rl_start);
        SelectCustomActivity pick = opened(main, SelectCustomActivity.class);
        RecyclerView list = pick.findViewById(R.id.rv_customs);
        AppSession.await(() -> list.getChildCount() == 4);
        list.getChildAt(0).performClick();
        AppSession.await(() -> asked.get() == 1);
        AppSession.settle(300);
        CustomerViewPage pager = pick.findViewById(R.id.view_page);
        pager.beginFakeDrag();
        pager.fakeDragBy(-40);
        pager.endFakeDrag();
        AppSession.await(() -> asked.get() == 2);
        assertEquals(2, asked.get());
    }

    /** Job 15 without waiting passengers: the "no passenger" dialog ends the offer. */
    @Test
    public void withoutWaitingPassengersTheOfferEnds() throws Exception {
        startAsDriver();
        tap(R.id.rl_start);
        SelectCustomActivity pick = opened(main, SelectCustomActivity.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未匹配到乘客", text(alert.getWindow().getDecorView(), R.id.text));
        alert.findViewById(R.id.btn_bottom_done).performClick();
        AppSession.await(pick::isFinishing);
        assertTrue(pick.isFinishing());
        requestRide("10001");
        assertEquals(0, AppSession.post(AppSession.DRIVER, "match/cpp", "count", "1", "id", AppSession.DRIVER)
                .getAsJsonObject("data").getAsJsonArray("persons").size());
    }

    /** Job 15, refused: the chosen passenger withdrew meanwhile; the driver is told her name and her seat is no longer offered. */
    @Test
    public void lockingAWithdrawnPassengerNamesHerAndEmptiesTheSeat() throws Exception {
        requestRide("10001");
        startAsDriver();
        tap(R.id.rl_start);
        SelectCustomActivity pick = opened(main, SelectCustomActivity.class);
        AppSession.await(() -> AppSession.texts(pick).contains("林小雨"));
        AppSession.post("10001", "match/pctm", "handleType", "0");

        pick.findViewById(R.id.btn_done).performClick();
        AppSession.await(() -> AppSession.texts(pick).contains("乘客林小雨被锁定或乘客需求已失效"));
        assertTrue(AppSession.texts(pick).contains("乘客林小雨被锁定或乘客需求已失效"));
        assertFalse(AppSession.texts(pick).contains("林小雨"));
    }

    /** Over HTTP: 10001 and 10002 wait and the driver locks them into seats A and B of his five-seat car. */
    private static void runningTrip() throws Exception {
        runningTrip("c-20001-1", "A,B");
    }

    /** The same with the given car and open seats. */
    private static void runningTrip(String carId, String openSeat) throws Exception {
        requestRide("10001");
        requestRide("10002");
        JsonArray persons = AppSession.post(AppSession.DRIVER, "match/ppfd", "carId", carId, "startId", "s1", "destId", "e1",
                "openSeat", openSeat).getAsJsonObject("data").getAsJsonArray("persons");
        StringBuilder list = new StringBuilder();
        for (JsonElement e : persons) {
            JsonObject p = e.getAsJsonObject();
            list.append(list.length() == 0 ? "[" : ",").append(String.format("{\"personId\":\"%s\",\"seatNum\":\"%s\",\"nickName\":\"\"}",
                    p.get("personId").getAsString(), p.get("seatNum").getAsString()));
        }
        AppSession.post(AppSession.DRIVER, "match/dcp", "carId", carId, "startId", "s1", "destId", "e1",
                "driverStartTime", "" + System.currentTimeMillis(), "driverId", AppSession.DRIVER, "ticket", "", "groupId", "",
                "matchMudelList", list + "]");
    }

    /** The trip list (tab 1) opens the running trip on the driver's trip screen. */
    private SelectCustomActivity openRunningTrip() throws Exception {
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(1).performClick();
        RecyclerView trips = main.findViewById(R.id.ry_list);
        AppSession.await(() -> trips.getAdapter() != null && trips.getAdapter().getItemCount() > 1);
        RecyclerView.ViewHolder row = trips.getAdapter().createViewHolder(trips, trips.getAdapter().getItemViewType(1));
        trips.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        return opened(main, SelectCustomActivity.class);
    }

    /** The passenger's own order in the running trip. */
    private static String riderOrder(String riderId) throws Exception {
        return AppSession.post(riderId, "match/ih").getAsJsonObject("data").get("orderNum").getAsString();
    }

    /** Job 16 in the seven-seat car, whose seat plan has no seat C: a passenger there leaves the others' seats shown. */
    @Test
    public void sevenSeatTripWithAPassengerOnSeatC() throws Exception {
        runningTrip("c-20001-2", "A,C");
        startAsDriver();
        SelectCustomActivity run = openRunningTrip();
        AppSession.await(() -> run.findViewById(R.id.iv_icon_a_seven).getVisibility() == View.VISIBLE);
        AppSession.settle(1000);
        assertEquals(View.VISIBLE, run.findViewById(R.id.iv_icon_a_seven).getVisibility());
    }

    /** Job 2, driver side: a passenger on board who has not paid brings the reminder, whose 去支付 opens the running trip. */
    @Test
    public void unpaidPassengerOnBoardRemindsTheDriver() throws Exception {
        runningTrip();
        String order = riderOrder("10001");
        AppSession.post("10001", "match/cns", "orderNum", order);
        AppSession.post("10001", "order/pcon", "orderNum", order);
        startAsDriver();
        AppSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有一笔未支付的订单", text(reminder.getWindow().getDecorView(), R.id.text));
        reminder.findViewById(R.id.btn_bottom_done).performClick();

        SelectCustomActivity run = opened(main, SelectCustomActivity.class);
        AppSession.await(() -> run.findViewById(R.id.iv_icon_a).getVisibility() == View.VISIBLE
                && run.findViewById(R.id.iv_icon_b).getVisibility() == View.VISIBLE);
        assertTrue(AppSession.texts(run).contains("预计最大收入：¥ 25.00"));
    }

    /**
     * Job 16: the running trip, opened from the trip list, refreshes the passengers' positions, a
     * passenger's cancel (a push) empties her seat, navigation shows the way to the destination and
     * the journey's end (a push) opens the driver's summary.
     */
    @Test
    public void driverRunsTheTrip() throws Exception {
        runningTrip();
        startAsDriver();
        SelectCustomActivity run = openRunningTrip();
        AMap map = ((MapView) run.findViewById(R.id.map_view)).getMap();
        AppSession.await(() -> AppSession.texts(run).contains("预计最大收入：¥ 25.00"));

        AppSession.post("10001", "geo/igbe", "lgtLat", "117.125,36.655");
        // the next poll is due C.UpdatePositionTime after the last answer came in
        for (int i = 0; i < 40 && !markedAt(map, 36.655, 117.125); i++) AppSession.settle(C.UpdatePositionTime / 20);
        assertTrue(markedAt(map, 36.655, 117.125));

        String seat = AppSession.post("10002", "match/ih").getAsJsonObject("data").get("seatNum").getAsString();
        View seatIcon = run.findViewById(seat.equals("A") ? R.id.iv_icon_a : R.id.iv_icon_b);
        AppSession.await(() -> seatIcon.getVisibility() == View.VISIBLE);
        AppSession.post("10002", "order/uobpn", "orderNum", riderOrder("10002"), "status", "1", "cancelCode", "1", "cancelReason", "");
        AppSession.await(() -> seatIcon.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, seatIcon.getVisibility());

        run.findViewById(R.id.btn_nav).performClick();
        GPSNaviActivity navi = opened(run, GPSNaviActivity.class);
        assertEquals("36.678500", navi.getIntent().getStringExtra(GPSNaviActivity.EndLat));
        AMap naviMap = ((MapView) navi.findViewById(R.id.map_view)).getMap();
        AppSession.await(() -> markedAt(naviMap, 36.6785, 117.0523));
        assertTrue(markedAt(naviMap, 36.6785, 117.0523));
        navi.finish();

        String order = riderOrder("10001");
        AppSession.post("10001", "match/cns", "orderNum", order);
        AppSession.post("10001", "order/pcon", "orderNum", order);
        AppSession.post("10001", "pay/aapo", "passengerId", "10001", "driverId", AppSession.DRIVER, "orderNum", order, "coupon", "", "channel", "alipay");
        AppSession.post("10001", "order/fjdd", "orderNum", order, "startStationId", "s1", "endStationId", "e1");
        DriverRouterDetailActivity end = opened(run, DriverRouterDetailActivity.class);
        assertTrue(run.isFinishing());
        AppSession.await(() -> AppSession.texts(end).contains("¥12.50"));
        System.out.println("Trip end shows: " + AppSession.texts(end));
        assertTrue(AppSession.texts(end).contains("¥12.50"));
    }

    /** Job 13, driver side: the menu's end item warns, then the trip is cancelled with a reason. */
    @Test
    public void driverCancelsTheTripWithAReason() throws Exception {
        runningTrip();
        startAsDriver();
        SelectCustomActivity run = openRunningTrip();
        String journey = run.getIntent().getStringExtra("orderNum");
        run.findViewById(R.id.fl_more).performClick();
        AppSession.await(() -> run.getFragmentManager().findFragmentByTag(CloseMenuDialog.TAG) != null);
        ((DialogFragment) run.getFragmentManager().findFragmentByTag(CloseMenuDialog.TAG)).getDialog().findViewById(R.id.tv_close_router).performClick();
        EndJourneyActivity warning = opened(run, EndJourneyActivity.class);
        warning.findViewById(R.id.btn_done).performClick();
        CustomerCancelRouterActivity reason = opened(warning, CustomerCancelRouterActivity.class);
        assertTrue(AppSession.texts(reason).contains("乘客迟到"));
        reason.findViewById(R.id.tv_4).performClick();
        reason.findViewById(R.id.btn_done).performClick();
        AppSession.await(() -> AppSession.texts(reason).contains("取消订单成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TextDialog.DelayTime));
        assertTrue(run.isFinishing() && warning.isFinishing() && reason.isFinishing() && !main.isFinishing());
        assertEquals(170006, AppSession.post(AppSession.DRIVER, "match/csj", "orderNum", journey).get("code").getAsInt());
        assertEquals("", riderOrder("10001"));
    }

    /** Job 16: the trip screen, closed while a position request is out, asks for no more positions. */
    @Test
    public void closedTripScreenStopsAskingForPositions() throws Exception {
        runningTrip();
        startAsDriver();
        assertEquals(0, positionRequestsAfterClosing(session, openRunningTrip()));
    }

    /** Closes the screen while one of its position requests is out; the requests it sends after that. */
    static int positionRequestsAfterClosing(AppSession session, Activity screen) throws InterruptedException {
        AtomicInteger asked = new AtomicInteger();
        session.server.route("geo/lpg", true, c -> {
            asked.incrementAndGet();
            return StubServer.fail(404, "行程不存在");
        });
        AppSession.await(() -> asked.get() > 0);
        AppSession.settle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(C.UpdatePositionTime));
        for (int i = 0; i < 400 && asked.get() < 2; i++) Thread.sleep(25);
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
        int sent = asked.get();
        AppSession.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(C.UpdatePositionTime));
        AppSession.settle(1000);
        return asked.get() - sent;
    }

    static boolean markedAt(AMap map, double lat, double lng) {
        for (Marker m : map.getMapScreenMarkers()) {
            if (Math.abs(m.getOptions().getPosition().latitude - lat) < 1e-4 && Math.abs(m.getOptions().getPosition().longitude - lng) < 1e-4) return true;
        }
        return false;
    }

    /** Whether the person may read the discussion's messages (members only). */
    private static boolean chatMember(String personId, String groupId) {
        try {
            return AppSession.post(personId, "chat/history", "imToken", "im-" + personId, "type", "DISCUSSION", "targetId", groupId)
                    .get("code").getAsInt() == C.network.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }
}
