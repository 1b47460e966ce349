/*
 * Robolectric tests that drive the app from its launcher through clicks, bridge calls and activity
 * results, while other persons act over HTTP through AppSession.post to build journeys, orders and
 * payments on the StubServer first. A new AppSession is started before each test and stopped after
 * it. Within one test the server keeps what earlier steps built, so the order of the HTTP calls
 * matters. The static helpers are also called from ChatPushJobsTest: startAs logs in through the
 * web login page, lock and finishedJourney build journeys through the match, order and pay
 * endpoints, and rows and row bind list adapters directly to read or click rows.
 */
package com.calsavik.jnx.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.calsavik.jnx.AppSession;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.home.view.RecommendMoreActivity;
import com.calsavik.jnx.activity.message.view.BroadcastActivity;
import com.calsavik.jnx.activity.message.view.NotificationListActivity;
import com.calsavik.jnx.activity.route.view.RouterDetailActivity;
import com.calsavik.jnx.activity.route.view.RouterHistoryActivity;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.server.StubServer;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The journey, message, review, mine-page and exit jobs (screens.md §4: 17, 18, 19, 22, 23, 25), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    /**
     * Created in setUp; holds the server and, after launch, the controller of the main screen.
     */
    private AppSession session;
    /**
     * Set by the instance startAs or assigned directly from launch in tests that stay logged out.
     */
    private MainTabBarActivity main;

    /**
     * AppSession.start opens the server on the port of the app's base URL, so the app's own
     * requests reach it.
     */
    @Before
    public void setUp() {
        session = AppSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Opens the app and logs the person in through the login page that tab 1 opens while logged out. */
    static MainTabBarActivity startAs(AppSession session, String personId) throws Exception {
        // launch returns only once home shows a seeded station, so the tab bar exists before it is
        // clicked.
        MainTabBarActivity main = session.launch();
        // While logged out, tab 1 opens the login web page; AppSession.next asserts that a
        // CommonWebActivity was started.
        tab(main, 1).performClick();
        // login fires the page's loginSuccess bridge call with token tk-<id> and then runs the
        // looper for 1.5 s.
        session.login(AppSession.next(main, CommonWebActivity.class), personId);
        return main;
    }

    /**
     * Instance form for this class's tests; keeps the result in main.
     */
    private void startAs(String personId) throws Exception {
        main = startAs(session, personId);
    }

    /**
     * In these tests index 1 opens journeys, 2 messages and 3 the mine page; an index past the
     * last child gives null from getChildAt.
     */
    static View tab(MainTabBarActivity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(index);
    }

    private View tab(int index) {
        return tab(main, index);
    }

    /**
     * Over HTTP: the rider waits at the first station and driver 20001 locks them into a journey that
     * starts at the given time; returns the rider's order number.
     */
    static String lock(String rider, long startTime, String groupId) throws Exception {
        // As the rider at the test position, asks for the nearest station and its first end
        // station; those two ids are the route for every later call.
        JsonObject home = AppSession.post(rider, "station/ffsac", "nowLocation", AppSession.LNG + "," + AppSession.LAT).getAsJsonObject("data");
        String start = home.getAsJsonObject("station").get("stationId").getAsString();
        String end = home.getAsJsonObject("firstEndStation").get("stationId").getAsString();
        // Puts the rider on the waiting list for that route, which the driver's offer below draws
        // from.
        AppSession.post(rider, "station/ipssbe", "startId", start, "destId", end, "demandType", "1");
        // The driver's first car from the same station query supplies carId for both the offer and
        // the lock.
        String carId = AppSession.post(AppSession.DRIVER, "station/ffsac", "nowLocation", AppSession.LNG + "," + AppSession.LAT)
                .getAsJsonObject("data").getAsJsonArray("car").get(0).getAsJsonObject().get("carId").getAsString();
        // Offers one open seat, A; the ticket is taken from the first person in the answer's
        // persons list.
        JsonObject p = AppSession.post(AppSession.DRIVER, "match/ppfd", "carId", carId, "startId", start, "destId", end, "openSeat", "A")
                .getAsJsonObject("data").getAsJsonArray("persons").get(0).getAsJsonObject();
        // Locks the rider into seat A at startTime; groupId is the chat discussion id when
        // ChatPushJobsTest calls this and an empty string in this file. The person list is built
        // by string concatenation, so the rider id goes into the JSON as given.
        AppSession.post(AppSession.DRIVER, "match/dcp", "carId", carId, "startId", start, "destId", end, "driverStartTime", "" + startTime,
                "driverId", AppSession.DRIVER, "ticket", p.get("ticket").getAsString(), "groupId", groupId,
                "matchMudelList", "[{\"personId\":\"" + rider + "\",\"seatNum\":\"A\",\"nickName\":\"x\"}]");
        // match/ih returns the rider's current order; its orderNum is what the cancel, pay and end
        // calls take.
        return AppSession.post(rider, "match/ih").getAsJsonObject("data").get("orderNum").getAsString();
    }

    /** A journey of driver 20001 at the given time that its one rider (10002) cancelled. */
    private static void cancelledJourney(long startTime) throws Exception {
        // Each call books a separate journey at startTime, so the journey tab gains one row per
        // call.
        String order = lock("10002", startTime, "");
        // The rider cancels its order; the journey list then shows the journey as 已取消, which job
        // 17 checks.
        AppSession.post("10002", "order/uobpn", "orderNum", order, "status", "1", "cancelCode", "1", "cancelReason", "");
    }

    /** The texts of each row of a list, as its adapter binds them. */
    static List<String> rows(RecyclerView list) {
        // Binds each position into a new view holder instead of reading laid-out children, so rows
        // off screen are included; each row becomes its visible texts joined by spaces, e.g. a
        // year header row gives just its year text.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // getItemViewType keeps header, journey and footer rows on their own layouts.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            // This file's collect skips views that are not VISIBLE, so texts the adapter hides are
            // left out.
            collect(holder.itemView, texts);
            out.add(String.join(" ", texts));
        }
        return out;
    }

    /** The row at a position of a list, as its adapter binds it (clicks set by the adapter work on it). */
    static View row(RecyclerView list, int position) {
        // A detached holder: listeners the adapter sets in bind are attached to it, so
        // performClick on the returned view runs them although the view is not in the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Over HTTP: the riders (seats A, B) ride a whole journey with driver 20001: each arrives, boards, pays and ends it. */
    private static void finishedJourney(String... riders) throws Exception {
        // Every rider waits before the offer, so the one offer can take all of them.
        ChatPushJobsTest.waits(riders);
        // Two open seats; a third rider would also be given seat B by the loop below.
        String ticket = ChatPushJobsTest.offer("A,B");
        // One lock call per rider on the same ticket, so all share one journey.
        for (int i = 0; i < riders.length; i++) ChatPushJobsTest.lockSeats(ticket, riders[i], i == 0 ? "A" : "B");
        // Each rider in turn arrives (match/cns), boards (order/pcon), then pays and ends the
        // trip.
        for (String rider : riders) {
            String order = ChatPushJobsTest.order(rider);
            AppSession.post(rider, "match/cns", "orderNum", order);
            AppSession.post(rider, "order/pcon", "orderNum", order);
            ChatPushJobsTest.paysAndEnds(rider, order);
        }
    }

    /**
     * Depth-first in child order; an invisible or gone group hides its whole subtree, and empty
     * TextViews add nothing.
     */
    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** A finger pulling the refresh layout's content down (refresh) or up (load more) by 300 px. */
    private static void pull(SmartRefreshLayout layout, boolean down) {
        // All four events share one down time, as in a real gesture, and their event times step 10
        // ms apart.
        long t = SystemClock.uptimeMillis();
        // Pulling down moves from y 50 to 350 (refresh); pulling up from 350 to 50 (load more); x
        // stays at 100.
        float y0 = down ? 50 : 350, y1 = down ? 350 : 50;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        // A first small move, a tenth of the way (50 + 300 / 10 = 80 when pulling down), comes
        // before the full distance.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y1, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    /**
     * The year plus 年, in the default time zone and locale, matching the list's year header rows.
     */
    private static String year(Date d) {
        return new SimpleDateFormat("yyyy").format(d) + "年";
    }

    /** Job 17: the journey tab's pages with year headers, refresh, load more, the empty view's button, and the history screen. */
    @Test
    public void journeyListPagesByYearAndOpensHistory() throws Exception {
        // The driver has no journeys at first, so the tab shows its empty view.
        startAs(AppSession.DRIVER);
        tab(1).performClick();
        AppSession.await(() -> main.findViewById(R.id.fl_no_car).getVisibility() == View.VISIBLE);
        assertTrue(AppSession.texts(main).contains("暂无行程"));
        // The empty view's button switches the pager back to page 0, checked on the next line.
        main.findViewById(R.id.btn_need_car).performClick();
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp)).getCurrentItem());

        // two journeys this year, then nine a year earlier: the first page (10) holds both years
        long now = System.currentTimeMillis();
        // Last year's journeys are set in June so that taking a few minutes off can never cross
        // into another year.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.MONTH, Calendar.JUNE);
        // Two journeys this year a minute apart, then nine last year: eleven in all.
        for (int i = 0; i < 2; i++) cancelledJourney(now - i * 60_000L);
        for (int i = 0; i < 9; i++) cancelledJourney(lastYear.getTimeInMillis() - i * 60_000L);

        // The tab is clicked again now that the journeys exist, and the test waits for a non-empty
        // adapter.
        tab(1).performClick();
        RecyclerView list = main.findViewById(R.id.ry_list);
        AppSession.await(() -> list.getAdapter().getItemCount() > 0);
        List<String> rows = rows(list);
        System.out.println("Journey tab shows: " + rows);
        // A page holds 10 journeys: 2 from this year and 8 from last year. Rows: header 0, this
        // year at 1 and 2, header 3, last year at 4 to 11, the history footer at 12, giving 13;
        // the eleventh journey waits for the next page.
        assertEquals(13, rows.size());
        assertEquals(year(new Date(now)), rows.get(0));
        assertEquals(year(lastYear.getTime()), rows.get(3));
        assertTrue(rows.get(1).contains("东站广场") && rows.get(1).contains("已取消"));
        assertEquals("查看历史行程", rows.get(12));

        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh_layout_sl);
        // Scrolls to the footer and gives the layout 100 ms before the pull up.
        list.scrollToPosition(12);
        AppSession.settle(100);
        pull(refresh, false);
        // Load more brings the one remaining journey from last year: 13 + 1 = 14 rows, with no new
        // header because that year already has one.
        AppSession.await(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(14, list.getAdapter().getItemCount());

        // A journey one minute in the future, newer than all others, so after refresh it is the
        // first row under this year's header.
        cancelledJourney(now + 60_000L);
        list.scrollToPosition(0);
        AppSession.settle(100);
        // Refresh loads the first page again: 3 journeys this year and 7 from last year, so still
        // 2 headers + 10 + footer = 13 rows, and row 1 shows the new journey's HH:mm.
        pull(refresh, true);
        AppSession.await(() -> list.getAdapter().getItemCount() == 13 && rows(list).get(1).contains(new SimpleDateFormat("HH:mm").format(new Date(now + 60_000L))));
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(rows(list).get(1).contains(new SimpleDateFormat("HH:mm").format(new Date(now + 60_000L))));

        // The footer's button opens the history screen.
        main.findViewById(R.id.btn_historoy_router).performClick();
        RouterHistoryActivity history = AppSession.next(main, RouterHistoryActivity.class);
        RecyclerView past = history.findViewById(R.id.ry_list);
        AppSession.await(() -> past.getAdapter().getItemCount() > 0);
        List<String> pastRows = rows(past);
        System.out.println("History shows: " + pastRows);
        // 12 rows and no footer: header 0, three journeys from this year at 1 to 3, last year's
        // header at 4, seven journeys at 5 to 11.
        assertEquals(12, pastRows.size());
        assertEquals(year(new Date(now)), pastRows.get(0));
        assertEquals(year(lastYear.getTime()), pastRows.get(4));

        // the app is closed while the journey tab's reload still waits for its answer: no crash when it comes
        List<Throwable> crashes = new ArrayList<>();
        // Records uncaught exceptions on the test thread so the test can assert that there were
        // none.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        CountDownLatch closed = new CountDownLatch(1);
        // From here journey/lnjj waits on the latch, for at most 5 s, before answering with an
        // empty list, which holds the answer back until after the screen is gone.
        session.server.route("journey/lnjj", true, c -> {
            closed.await(5, TimeUnit.SECONDS);
            return StubServer.ok(null, List.of());
        });
        // Cycles pause and resume, then stops and destroys the main screen while the held request
        // is still open.
        session.controller.pause().resume().pause().stop().destroy();
        // The latch opens only after destroy, so the answer reaches a destroyed screen; settle
        // gives it 500 ms to arrive.
        closed.countDown();
        AppSession.settle(500);
        // Restores the default handling so later code on this thread is unaffected.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(List.of(), crashes);
    }

    /** A journey is finished over HTTP; the person opens the app and its detail from the trips tab. */
    private RouterDetailActivity finishedJourneyDetail(String personId, String... riders) throws Exception {
        // The journey is built before login, so the person's first load of the tab already has it.
        finishedJourney(riders);
        startAs(personId);
        tab(1).performClick();
        RecyclerView list = main.findViewById(R.id.ry_list);
        // Row 0 is the year header, so more than one row means the journey is there at row 1.
        AppSession.await(() -> list.getAdapter().getItemCount() > 1);
        row(list, 1).performClick();
        return AppSession.next(main, RouterDetailActivity.class);
    }

    /** Job 18: a finished journey's detail: persons, distance, income, the pay breakdown, the route, the rating pages, the service line. */
    @Test
    public void journeyDetailShowsPersonsTotalsRouteRatingsAndServiceLine() throws Exception {
        // The driver views a journey with one rider.
        RouterDetailActivity detail = finishedJourneyDetail(AppSession.DRIVER, AppSession.RIDER);
        // Waits for the totals, which arrive after the screen opens.
        AppSession.await(() -> AppSession.texts(detail).contains("总收入 ¥12.50"));
        List<String> texts = AppSession.texts(detail);
        System.out.println("Journey detail shows: " + texts);
        assertTrue(texts.containsAll(List.of("行程详情", "老王师傅", "林小雨", "追加评价", "总收入 ¥12.50")));
        assertTrue(texts.contains("行程公里数：8.6km"));

        // tv_cause opens the breakdown; on the driver's side it lists each rider's payment, here
        // one.
        detail.findViewById(R.id.tv_cause).performClick();
        AppSession.settle(100);
        assertTrue(AppSession.texts(detail).containsAll(List.of("收入明细", "乘客1", "¥12.50")));

        // the drive route from the start station to the end station
        AMap map = ((MapView) detail.findViewById(R.id.map_view)).getMap();
        List<String> points = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) points.add(m.getOptions().getPosition().latitude + "," + m.getOptions().getPosition().longitude);
        assertEquals(List.of("36.6512,117.1201", "36.6785,117.0523"), points);

        detail.findViewById(R.id.btn_recommend).performClick();
        CommonWebActivity ratings = AppSession.next(detail, CommonWebActivity.class);
        // The order number the journey list put in the intent; both rating URLs must carry it.
        String orderNum = detail.getIntent().getStringExtra("orderNum");
        // Only the hash route and query are checked; isDriver=1 because the viewer is the driver.
        assertTrue(shadowOf((WebView) ratings.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("#/Ratings?personId=20001&orderNum=" + orderNum + "&isDriver=1"));
        RecyclerView persons = detail.findViewById(R.id.ry_persons);
        // Row 1 of the persons list is the rider, whose id 10001 appears in the add-rating URL.
        row(persons, 1).findViewById(R.id.btn_add_recommend).performClick();
        CommonWebActivity rate = AppSession.next(detail, CommonWebActivity.class);
        assertTrue(shadowOf((WebView) rate.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("#/add/ratings?personId=20001&orderNum=" + orderNum + "&id=10001"));

        // ib_right_1 opens a dialog showing the service number; clicking its R.id.cancel button
        // starts ACTION_DIAL with tel: and C.Phone, which only opens the dialer.
        detail.findViewById(R.id.ib_right_1).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        List<String> callTexts = new ArrayList<>();
        collect(call.getWindow().getDecorView(), callTexts);
        assertTrue(callTexts.containsAll(List.of(C.Phone, "呼叫")));
        call.findViewById(R.id.cancel).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + C.Phone, dial.getDataString());
    }

    /** Job 18, passenger side: the other rider's row offers 追加评价; 费用明细 opens the passenger's own breakdown and a second tap closes it. */
    @Test
    public void passengerOpensAndClosesHisPayBreakdown() throws Exception {
        // The rider views a journey shared with 10002, so the persons list has rows at 1 and 2 for
        // the riders.
        RouterDetailActivity detail = finishedJourneyDetail(AppSession.RIDER, AppSession.RIDER, "10002");
        AppSession.await(() -> AppSession.texts(detail).contains("总花费 ¥12.50"));
        // a passenger row bound to his own row (no 追加评价), then recycled for the other rider's
        RecyclerView persons = detail.findViewById(R.id.ry_persons);
        // One holder of the passenger view type is bound to position 1, the viewer's own row, then
        // bound again to position 2, as recycling does.
        RecyclerView.ViewHolder holder = persons.getAdapter().createViewHolder(persons, 1);
        persons.getAdapter().bindViewHolder(holder, 1);
        persons.getAdapter().bindViewHolder(holder, 2);
        // After the rebind the 追加评价 frame must be visible, which fails if binding leaves the own
        // row's hidden state in place.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.fl_add_recommend).getVisibility());

        // The first tap opens the passenger's own cost breakdown and the second hides it, so 合计
        // leaves the visible texts.
        detail.findViewById(R.id.tv_cause).performClick();
        AppSession.settle(100);
        assertTrue(AppSession.texts(detail).containsAll(List.of("行程费用", "¥12.50", "优惠券", "-¥0.00", "合计")));
        detail.findViewById(R.id.tv_cause).performClick();
        AppSession.settle(100);
        assertFalse(AppSession.texts(detail).contains("合计"));
    }

    /** Job 19: the messages tab's unread counts, a category's notices and clearing them, the broadcast screen. */
    @Test
    public void messagesShowUnreadCountsAndListsThatClear() throws Exception {
        // Seeded unread counts for the rider: 2 notices, 1 order message and no broadcasts, whose
        // badge is GONE.
        startAs(AppSession.RIDER);
        tab(2).performClick();
        TextView notices = main.findViewById(R.id.tv_number_1), orders = main.findViewById(R.id.tv_number_2);
        AppSession.await(() -> notices.getVisibility() == View.VISIBLE);
        assertEquals("2", notices.getText().toString());
        assertEquals("1", orders.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_number_3).getVisibility());

        // fl_item_1 opens the notices category.
        main.findViewById(R.id.fl_item_1).performClick();
        NotificationListActivity list = AppSession.next(main, NotificationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.ry_notification);
        AppSession.await(() -> rows.getAdapter().getItemCount() > 0);
        List<String> shown = rows(rows);
        System.out.println("消息通知 shows: " + shown);
        assertEquals(2, shown.size());
        // Notices in the order the server sends them: the coupon, then the system notice.
        assertTrue(shown.get(0).startsWith("优惠券到账") && shown.get(1).startsWith("系统公告"));
        // Clearing empties the list and shows its empty view.
        list.findViewById(R.id.clean_tv).performClick();
        AppSession.await(() -> list.findViewById(R.id.fl_no_message).getVisibility() == View.VISIBLE);
        assertTrue(AppSession.texts(list).contains("暂无消息通知"));

        // back on the tab the counts are asked for again: the opened category is read
        session.controller.pause().resume();
        AppSession.await(() -> notices.getVisibility() == View.GONE);
        assertEquals(View.GONE, notices.getVisibility());
        assertEquals("1", orders.getText().toString());
        main.findViewById(R.id.fl_item_1).performClick();
        NotificationListActivity again = AppSession.next(main, NotificationListActivity.class);
        // settle rather than await, since the list is meant to stay empty and there is nothing to
        // wait for.
        AppSession.settle(300);
        assertTrue(AppSession.texts(again).contains("暂无消息通知"));

        // fl_item_2 opens the order messages in the same list screen.
        main.findViewById(R.id.fl_item_2).performClick();
        NotificationListActivity orderList = AppSession.next(main, NotificationListActivity.class);
        RecyclerView orderRows = orderList.findViewById(R.id.ry_notification);
        AppSession.await(() -> orderRows.getAdapter().getItemCount() > 0);
        assertTrue(AppSession.texts(orderList).contains("订单消息"));
        assertTrue(rows(orderRows).get(0).startsWith("行程已完成"));

        // fl_item_3 opens the broadcast screen, empty for this rider.
        main.findViewById(R.id.fl_item_3).performClick();
        BroadcastActivity broadcast = AppSession.next(main, BroadcastActivity.class);
        assertTrue(AppSession.texts(broadcast).containsAll(List.of("广播", "暂无消息")));
    }

    /**
     * The last URL loaded into the page's web view, as Robolectric's shadow recorded it.
     */
    static String url(CommonWebActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Job 22: the home's three reviews, the full list behind 查看更多评价, and a reviewer's own page. */
    @Test
    public void reviewsOnHomeFullListAndPersonPage() throws Exception {
        // No login: home shows its reviews to a logged-out user.
        main = session.launch();
        RecyclerView home = main.findViewById(R.id.rcy_home_recommend);
        List<String> latest = rows(home);
        assertEquals(3, latest.size());
        assertTrue(latest.get(0).startsWith("林小雨") && latest.get(0).contains("师傅开车很稳，准时到站"));
        // The control in row 0 opens a lookOther page for person 20001.
        row(home, 0).findViewById(R.id.im_son_gplus).performClick();
        assertTrue(url(AppSession.next(main, CommonWebActivity.class)).endsWith("#/lookOther?id=20001"));

        main.findViewById(R.id.iv_scan_more).performClick();
        // 查看更多评价 opens the full list, with one review more than home.
        RecommendMoreActivity more = AppSession.next(main, RecommendMoreActivity.class);
        RecyclerView all = more.findViewById(R.id.rcy_home_recommend);
        AppSession.await(() -> all.getAdapter().getItemCount() > 0);
        List<String> reviews = rows(all);
        System.out.println("最近的评价 shows: " + reviews);
        assertTrue(AppSession.texts(more).contains("最近的评价"));
        assertEquals(4, reviews.size());
        assertTrue(reviews.get(3).startsWith("赵姐") && reviews.get(3).contains("准时守约的乘客"));
        // img_top_plus in the fourth row opens person 20002's page.
        row(all, 3).findViewById(R.id.img_top_plus).performClick();
        assertTrue(url(AppSession.next(more, CommonWebActivity.class)).endsWith("#/lookOther?id=20002"));
    }

    /** The phone's address book as the contact picker hands it over: one contact, id 7, with one number. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone queries are matched by the Phone content URI prefix; only a selection exactly
            // equal to CONTACT_ID=7 gets a row, any other selection an empty cursor.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=7").equals(selection)) phones.addRow(new Object[]{"137 1234 5678"});
                return phones;
            }
            // Any other URI counts as a contact lookup by its last path segment: id 7 gives the
            // one row, other ids an empty cursor.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.PhoneLookup.DISPLAY_NAME});
            if (uri.getLastPathSegment().equals("7")) contact.addRow(new Object[]{"7", "王芳"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Gives "" in place of null so the callers' startsWith and contains checks fail by assertion
     * rather than by exception.
     */
    static String lastCall(WebView web) {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    /** Picks 相机 for the page's picture call: the camera screen started. */
    private Intent camera(WebView web, String params) {
        AppSession.bridge(web, "showSelectImg", params);
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(source.getListView()).performItemClick(1);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Job 23: each bridge call the mine page makes: tab bar, version, contacts, avatar (camera, crop, upload), reload home, go home. */
    @Test
    public void minePageBridgeCallsDoWhatTheySay() throws Exception {
        startAs(AppSession.RIDER);
        tab(3).performClick();
        WebView web = main.mineFragment.webView;
        View bar = main.findViewById(R.id.tabbar);
        // Both calls change the tab bar at once, with no looper run between call and check.
        AppSession.bridge(web, "hideTabBar", "{}");
        assertEquals(View.GONE, bar.getVisibility());
        AppSession.bridge(web, "showTabBar", "{}");
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The answer comes back as JSInterface.callBack with the id that bridge gives, the method
        // name plus _1; the payload is JSON inside a string, hence the escaped quotes.
        AppSession.bridge(web, "getCurrentVersion", "{}");
        assertTrue(lastCall(web).startsWith("JSInterface.callBack(\"getCurrentVersion_1\""));
        assertTrue(lastCall(web).contains("\\\"versionName\\\":\\\"1.0\\\""));

        Application app = RuntimeEnvironment.getApplication();
        // Contacts and camera permission are granted before the calls below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        // Registers AddressBook under the contacts authority, so the app's queries after the pick
        // reach it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        AppSession.bridge(web, "getSystemContacts", "{}");
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // Hands back contact 7, the one AddressBook knows; the callback must then carry its name
        // and number.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertTrue(lastCall(web).startsWith("JSInterface.callBack(\"getSystemContacts_1\""));
        assertTrue(lastCall(web).contains("王芳") && lastCall(web).contains("137 1234 5678"));

        // the avatar: 相机 → the camera writes through the FileProvider → the crop screen → upload to the server
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        AppSession.bridge(web, "showSelectImg", "{\"width\":300,\"height\":300}");
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("相机", source.getListView().getAdapter().getItem(1));
        shadowOf(source.getListView()).performItemClick(1);
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.calsavik.jnx.FileProvider", photo.getAuthority());
        // Acts as the camera: writes a few bytes through the content URI the app handed out.
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // The result has no data, as a camera gives when EXTRA_OUTPUT was set; the app goes on to
        // the crop request.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] cropped = {(byte) 0xFF, (byte) 0xD8, 9, 8, 7, 6};
        // The crop writes to the plain file path in its EXTRA_OUTPUT; these are the bytes the
        // upload must carry.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload answer comes later, so the test waits for the showSelectImg callback.
        AppSession.await(() -> lastCall(web).startsWith("JSInterface.callBack(\"showSelectImg_1\""));
        // The callback must hold code 1 and an /img/ URL on the local server.
        Matcher uploaded = Pattern.compile("http://127\\.0\\.0\\.1:\\d+/img/[\\w.-]+").matcher(lastCall(web));
        assertTrue(lastCall(web), lastCall(web).contains("\\\"code\\\":1") && uploaded.find());
        // Fetching that URL gives back exactly the cropped bytes, so the cropped file, not the
        // camera's, was uploaded.
        HttpResponse<byte[]> image = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(uploaded.group())).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertTrue(Arrays.equals(cropped, image.body()));
        // without a width the crop is square, 375 wide
        Intent shot = camera(web, "{}");
        try (OutputStream out = app.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 4});
        }
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(375, shadowOf(main).getNextStartedActivity().getIntExtra("outputX", 0));
        // the original photo asked for, but the camera wrote none: the call is dropped at once
        Intent unwritten = camera(web, "{\"originalImage\":true}");
        AtomicBoolean late = new AtomicBoolean();
        Thread slowCamera = new Thread(() -> {
            try {
                Thread.sleep(3000);
                late.set(true);
                try (OutputStream out = app.getContentResolver().openOutputStream(unwritten.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    out.write(1);
                }
            } catch (Exception ignored) {
            }
        });
        slowCamera.start();
        shadowOf(main).receiveResult(unwritten, Activity.RESULT_OK, null);
        assertFalse(late.get());
        // Interrupting the sleep ends the thread through its catch, so it never writes.
        slowCamera.interrupt();
        // Restores StrictMode for the rest of the test.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "disableDeathOnFileUriExposure");

        // the page saves the profile, then asks the home to reload and goes home
        AppSession.post(AppSession.RIDER, "person/update", "nickName", "林小雨Rain", "avatar", uploaded.group());
        AppSession.bridge(web, "reloadHomeData", "{}");
        // Home's first review row must now start with the new nickname.
        AppSession.await(() -> rows(main.findViewById(R.id.rcy_home_recommend)).get(0).startsWith("林小雨Rain"));
        assertTrue(rows(main.findViewById(R.id.rcy_home_recommend)).get(0).startsWith("林小雨Rain"));
        // Another screen is opened, so goHome has one to close.
        main.findViewById(R.id.iv_scan_more).performClick();
        RecommendMoreActivity more = AppSession.next(main, RecommendMoreActivity.class);
        // The bar is hidden first, so goHome must also show it again; goHome also updates the
        // stored user, which is awaited.
        AppSession.bridge(web, "hideTabBar", "{}");
        AppSession.bridge(web, "goHome", "{}");
        AppSession.await(() -> "林小雨Rain".equals(JNXManager.getInstance().getUser().getContent().getNickName()));
        assertTrue(more.isFinishing());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("林小雨Rain", JNXManager.getInstance().getUser().getContent().getNickName());

        // logging out reloads the page; the app is closed within the second after that
        AppSession.bridge(web, "logOut", "{}");
        AppSession.settle(100);
        session.controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(JNXManager.getInstance().isLogin());
    }

    /** Job 25: back once warns, back again after two seconds warns again, back twice within two seconds closes every screen. */
    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        main = session.launch();
        // A second screen is open, so exiting has to close it too.
        main.findViewById(R.id.iv_scan_more).performClick();
        RecommendMoreActivity more = AppSession.next(main, RecommendMoreActivity.class);
        // The first back only shows the toast and leaves the screen open.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        // 2.2 s pass on the looper clock, longer than the two-second window, so the next back
        // counts as a first press and toasts again.
        AppSession.settle(2200);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(!main.isFinishing());
        // A third back at once, inside the window: main and the screen above it both finish.
        main.onBackPressed();
        assertTrue(main.isFinishing() && more.isFinishing());
    }
}
