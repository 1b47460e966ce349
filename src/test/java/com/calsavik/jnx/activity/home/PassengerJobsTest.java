/*
 * Robolectric tests that drive the passenger's flows from app launch against the stub server an
 * AppSession holds. They click views, hand finished screens' results back by hand, and then check
 * both the texts on screen and the server's State. Each test gets a fresh session in setUp and
 * sets main itself, either through session.launch or through startAsPassenger, before any helper
 * that reads main is used. Time moves in two ways: waitSeconds and idleFor advance the main
 * looper's simulated clock, while AppSession.settle and await cover asynchronous work. Some tests
 * change static state, the payment flag and the default locale, which tearDown restores before
 * stopping the session.
 */
package com.calsavik.jnx.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.calsavik.jnx.AppSession;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.home.view.EndJourneyActivity;
import com.calsavik.jnx.activity.home.view.StartMapActivity;
import com.calsavik.jnx.activity.home.view.customer.CouponActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerCancelRouterActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerCertificateActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerPayActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerRouterActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartResultActivity;
import com.calsavik.jnx.activity.home.view.driver.SettingActivity;
import com.calsavik.jnx.activity.route.view.RouterHistoryActivity;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.server.State;
import com.calsavik.jnx.server.StubServer;
import com.calsavik.jnx.utils.NoScrollViewPager;
import com.calsavik.jnx.views.CloseMenuDialog;
import com.calsavik.jnx.views.YXAlertView;
import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import static com.calsavik.jnx.AppSession.await;
import static com.calsavik.jnx.AppSession.next;
import static com.calsavik.jnx.AppSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passenger's jobs (screens.md §4: 2–13 passenger side), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PassengerJobsTest {
    /**
     * Replaced for every test by setUp. positionUploadsGoOnAfterAFailedOne swaps its server field
     * mid-test, so tearDown stops whatever the session holds at that point.
     */
    private AppSession session;
    /**
     * Unset until a test launches the app, so page() and tab() fail with a NullPointerException if
     * they are called first.
     */
    private MainTabBarActivity main;

    @Before
    public void setUp() {
        // Starting a new session per test keeps server state such as demands, orders and coupons
        // from leaking from one test into the next.
        session = AppSession.start();
    }

    @After
    public void tearDown() {
        // payWithCouponAndEndTrip sets this static flag to true. Clearing it means payments in
        // later tests go down the unpaid path again.
        Pingpp.paidForTests = false;
        // matchedTrip switches the default to a decimal-comma locale. This sets it back to US for
        // the tests that follow.
        Locale.setDefault(Locale.US);
        session.stop();
    }

    /**
     * Page 0 is home: the tests expect it after a tab asks for login and again after logging out.
     */
    private int page() {
        return ((NoScrollViewPager) main.findViewById(R.id.vp)).getCurrentItem();
    }

    /**
     * Children are in tab order. logInAndOut shows that indices 1 to 3 need a logged-in user.
     */
    private View tab(int index) {
        return ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(index);
    }

    /** Opens the app, logs the passenger in through the login page a tab opens, and shows the passenger panel. */
    private void startAsPassenger() throws Exception {
        // Tab 1 opens the login page only while logged out, which the fresh session is. The next
        // helper picks up that started page.
        main = session.launch();
        tab(1).performClick();
        session.login(next(main, CommonWebActivity.class), AppSession.RIDER);
        // The switch toggles the role, so it is clicked only when the user type is not 1, the
        // passenger value according to switchRole. A blind click would turn an existing passenger
        // back into a driver.
        if (JNXManager.getInstance().getUserType() != 1) main.findViewById(R.id.rl_switch_user).performClick();
        // This price line appears only on the passenger panel, so seeing it confirms both the
        // login and the role switch have shown up on screen.
        await(() -> texts(main).contains("5分钟后出发（约12.50元）"));
    }

    /** Texts of the login header, the first slide of the home banners. */
    private List<String> header() {
        List<String> out = new ArrayList<>();
        // Collects only from the first banner slide's view, where the login header sits.
        collect(main.homeFragment.manSliderView.getView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, is skipped together with its
        // whole subtree, so hidden texts never count.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. Texts are added depth-first, parent before children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        // The instanceof test in the loop condition makes leaf views skip the loop without needing
        // a separate branch.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void back(Activity caller, Activity finished) {
        // The result code and intent are final only once the screen has finished, so the result is
        // handed back only after that is confirmed.
        assertTrue(finished.isFinishing());
        // Robolectric does not deliver activity results on its own. receiveResult matches the
        // finished screen's starting intent to its request and calls the caller's onActivityResult
        // with that code and data.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void assertShows(Activity a, String... wanted) {
        List<String> shown = texts(a);
        // containsAll ignores order and allows extra texts. The message lists everything shown so
        // a failure is easy to read.
        assertTrue(a.getClass().getSimpleName() + " shows " + shown, shown.containsAll(List.of(wanted)));
    }

    /** Taps the shown view whose text is the given one. */
    private static void tap(Activity a, String text) {
        // When several visible views share the text, the first one in depth-first order is
        // clicked.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " on " + a.getClass().getSimpleName(), v);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the CharSequence directly, so styled text matches without calling
        // toString.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        // Returns null when neither this view nor any visible descendant shows the text.
        return null;
    }

    /** The list row that shows the given text. */
    private static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " on " + a.getClass().getSimpleName(), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The list row that shows the given text, as the list's adapter binds it (scrolled into view or not). */
    private static View boundRow(RecyclerView list, String text) {
        // Rows are built here through the adapter instead of being read from the laid-out
        // children. That way a row scrolled out of view, such as a coupon further down the list,
        // can still be found.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A fresh holder is made for each position. The returned itemView is not attached to
            // the list, but it carries the click listeners the adapter bound.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            if (find(holder.itemView, text) != null) return holder.itemView;
        }
        // Failing with AssertionError turns a missing row into a test failure that names the text,
        // instead of a null click later on.
        throw new AssertionError("no row shows " + text);
    }

    private static String text(Activity a, int id) {
        // Assumes the id belongs to a TextView, since the cast fails otherwise.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The alert shown last and still showing, or null. */
    private static YXAlertView alert() {
        // Robolectric's list keeps dialogs after they are dismissed, so each one is checked with
        // isShowing. The search runs from the newest backwards so a later alert wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof YXAlertView && shown.get(i).isShowing()) return (YXAlertView) shown.get(i);
        }
        return null;
    }

    /** BACK as a user presses it: a showing dialog takes it before the screen does. */
    private static void pressBack(Activity a) {
        // The first dialog still showing, in the order they were shown, takes BACK and the screen
        // gets nothing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.onBackPressed();
                return;
            }
        }
        // With no dialog showing, BACK goes to the screen itself, as on a device.
        a.onBackPressed();
    }

    private static void waitSeconds(long seconds) {
        // Moves the simulated clock forward and runs every main-thread task due by then. For
        // example, waitSeconds(60) moves the countdown from 03:00 to 02:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The passenger asks for a ride from the home panel and waits. */
    private CustomerStartActivity requestRide() throws Exception {
        main.findViewById(R.id.rl_start).performClick();
        // The waiting screen starts asynchronously after the tap, so the test waits for it before
        // taking it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, CustomerStartActivity.class);
    }

    /** Driver 20001 locks passenger 10001, who waits at the home stations, over HTTP; returns the passenger's orderNum. */
    private static String driverLocksRider() throws Exception {
        // The driver's position query at the session's coordinates returns the home station, the
        // first end station and the driver's cars. Their ids feed the two match calls.
        JsonObject home = AppSession.post(AppSession.DRIVER, "station/ffsac", "nowLocation", AppSession.LNG + "," + AppSession.LAT).getAsJsonObject("data");
        String start = home.getAsJsonObject("station").get("stationId").getAsString();
        String end = home.getAsJsonObject("firstEndStation").get("stationId").getAsString();
        String carId = home.getAsJsonArray("car").get(0).getAsJsonObject().get("carId").getAsString();
        // Asks for riders who fit seats A and B and takes the first person, who must be the
        // waiting passenger.
        JsonObject rider = AppSession.post(AppSession.DRIVER, "match/ppfd", "carId", carId, "startId", start, "destId", end, "openSeat", "A,B")
                .getAsJsonObject("data").getAsJsonArray("persons").get(0).getAsJsonObject();
        // Locks that rider. matchMudelList is JSON built by hand from the rider's id and the seat
        // number the previous call returned. The result's first person carries the new orderNum.
        return AppSession.post(AppSession.DRIVER, "match/dcp", "carId", carId, "startId", start, "destId", end,
                "driverStartTime", "" + System.currentTimeMillis(), "driverId", AppSession.DRIVER, "ticket", rider.get("ticket").getAsString(), "groupId", "",
                "matchMudelList", "[{\"personId\":\"" + AppSession.RIDER + "\",\"seatNum\":\"" + rider.get("seatNum").getAsString() + "\",\"nickName\":\"x\"}]")
                .getAsJsonObject("content").getAsJsonArray("persons").get(0).getAsJsonObject().get("orderNum").getAsString();
    }

    /** The driver locks the waiting passenger; the push opens the matched trip. */
    private CustomerStartResultActivity lockedByDriver(CustomerStartActivity waiting) throws Exception {
        // Gives the passenger's ride request time to reach the server before the driver looks for
        // riders, since driverLocksRider takes the first person found.
        AppSession.settle(2500);
        driverLocksRider();
        // The lock reaches the app as a push, which opens the trip screen from the waiting screen.
        await(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        CustomerStartResultActivity trip = next(waiting, CustomerStartResultActivity.class);
        // The driver's name shows up only after the trip details have loaded.
        await(() -> text(trip, R.id.tv_name).equals("老王师傅"));
        return trip;
    }

    /** Before the app is opened: passenger 10001 was locked, arrived and got on board (over HTTP) and has not paid; returns the orderNum. */
    private String boardedUnpaid() throws Exception {
        // Registers the passenger's demand over HTTP at stations s1 and e1, so no screen is
        // involved and the driver's match finds the passenger.
        AppSession.post(AppSession.RIDER, "station/ipssbe", "startId", "s1", "destId", "e1", "demandType", "1");
        String orderNum = driverLocksRider();
        // Arrival is confirmed first and boarding second, the same order the passenger's trip
        // button steps through in matchedTrip.
        AppSession.post(AppSession.RIDER, "match/cns", "orderNum", orderNum);
        AppSession.post(AppSession.RIDER, "order/pcon", "orderNum", orderNum);
        return orderNum;
    }

    /** The reminder's 去支付 opens the unpaid trip. */
    private CustomerStartResultActivity openUnpaidTrip() throws Exception {
        // The unpaid reminder appears asynchronously after launch.
        await(() -> alert() != null);
        assertEquals("您有一笔未支付的订单", ((TextView) alert().findViewById(R.id.text)).getText().toString());
        // The bottom button of the reminder is the one that opens the trip.
        alert().findViewById(R.id.btn_bottom_done).performClick();
        CustomerStartResultActivity trip = next(main, CustomerStartResultActivity.class);
        // Waits for both the driver's details and the pay label, so the trip has loaded its unpaid
        // state.
        await(() -> text(trip, R.id.tv_name).equals("老王师傅") && trip.btnDone.getText().toString().equals("去支付"));
        return trip;
    }

    /** Jobs 3, 4: tabs 1–3 ask a logged-out user to log in; logging in reloads the tabs; logging out from the mine page returns home. */
    @Test
    public void logInAndOut() throws Exception {
        main = session.launch();
        // Each pass takes its own started activity, because getNextStartedActivity removes the one
        // it returns.
        for (int i = 1; i <= 3; i++) {
            tab(i).performClick();
            AppSession.settle(200);
            assertEquals("tab " + i, CommonWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // The pager stays on home because the tab only opened the login page.
            assertEquals(0, page());
        }
        assertTrue(header().contains("登录/注册"));

        tab(2).performClick();
        CommonWebActivity login = next(main, CommonWebActivity.class);
        session.login(login, AppSession.RIDER);
        // A successful login closes the login page by itself.
        assertTrue(login.isFinishing());
        await(() -> header().contains("林小雨"));
        assertFalse(header().contains("登录/注册"));
        // Home reloads after login; this text means the logged-in user has no trips.
        await(() -> texts(main).contains("暂无行程"));
        tab(1).performClick();
        AppSession.settle(200);
        // Once logged in, tab 1 switches the page directly, and the null check shows no login
        // screen was started.
        assertEquals(1, page());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Log-out is called through the mine page's web bridge, as its page would call it.
        AppSession.bridge(main.mineFragment.webView, "logOut", "{}");
        await(() -> header().contains("登录/注册"));
        assertFalse(JNXManager.getInstance().isLogin());
        assertEquals(0, page());
        tab(1).performClick();
        // Logged out again, tab 1 opens the login page once more.
        assertEquals(CommonWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 5: the home panel switches between the driver's and the passenger's start panel. */
    @Test
    public void switchRole() throws Exception {
        main = session.launch();
        // A fresh launch shows the driver's panel: the switch offers the passenger role and asks
        // for a car.
        assertTrue(texts(main).containsAll(List.of("切换为乘客", "请录入车辆")));

        main.findViewById(R.id.rl_switch_user).performClick();
        await(() -> texts(main).contains("5分钟后出发（约12.50元）"));
        assertShows(main, "切换为车主");
        assertFalse(texts(main).contains("请录入车辆"));
        // Type 1 belongs to the passenger panel and type 0 to the driver panel.
        assertEquals(1, JNXManager.getInstance().getUserType());

        main.findViewById(R.id.rl_switch_user).performClick();
        await(() -> texts(main).contains("请录入车辆"));
        assertTrue(texts(main).contains("切换为乘客"));
        assertEquals(0, JNXManager.getInstance().getUserType());
    }

    /** Job 6: the start station from the map's list, the end station by keyword (a district tip has no point to go to); home shows both and the new price. */
    @Test
    public void chooseStations() throws Exception {
        main = session.launch();
        main.findViewById(R.id.rl_switch_user).performClick();
        await(() -> texts(main).contains("5分钟后出发（约12.50元）"));

        // Opens the station map for the start station, whose list includes this station once it
        // loads.
        main.findViewById(R.id.rl_direction).performClick();
        StartMapActivity map = next(main, StartMapActivity.class);
        await(() -> texts(map).contains("科技园北门"));
        tap(map, "科技园北门");
        back(main, map);
        // Choosing the new start station changes the quoted price from 12.50 to 14.00.
        await(() -> texts(main).contains("5分钟后出发（约14.00元）"));
        assertEquals("科技园北门", text(main, R.id.tv_start_destination));

        waitSeconds(1);
        main.findViewById(R.id.rl_end_direction).performClick();
        StartMapActivity endMap = next(main, StartMapActivity.class);
        await(() -> texts(endMap).contains("火车站"));
        EditText input = endMap.findViewById(R.id.input_editext);
        input.setText("海淀");
        // IME_NULL runs the editor action as pressing Enter would, which submits the search.
        input.onEditorAction(EditorInfo.IME_NULL);
        await(() -> texts(endMap).contains("海淀区"));
        // A district tip has no point to go to, so tapping it leaves the map open and the search
        // goes on.
        tap(endMap, "海淀区");
        input.setText("北京西");
        input.onEditorAction(EditorInfo.IME_NULL);
        await(() -> texts(endMap).contains("北京西站"));
        tap(endMap, "北京西站");
        await(() -> texts(endMap).contains("火车站"));
        // After the second search the station list comes back. The station tapped last becomes the
        // end station, and the price rises to 20.00.
        tap(endMap, "火车站");
        back(main, endMap);
        await(() -> texts(main).contains("5分钟后出发（约20.00元）"));
        assertEquals("火车站", text(main, R.id.tv_end_destination));
    }

    /** Home uploads the logged-in person's position every 30 s and goes on after an upload failed. */
    @Test
    public void positionUploadsGoOnAfterAFailedOne() throws Exception {
        startAsPassenger();
        // The upload due at 30 s runs while the server is down and fails.
        session.server.stop();
        waitSeconds(30);
        AppSession.settle(1000);
        // A new server takes the old one's place. It is stored in session.server so tearDown stops
        // it and the test reads its state.
        session.server = AppSession.start().server;
        waitSeconds(30);
        AppSession.settle(1000);
        // The passenger's latitude on the new server comes from the upload at 60 s, which shows
        // the timer kept running after the failed one.
        assertEquals(String.valueOf(AppSession.LAT), session.server.state().person(AppSession.RIDER).lat);
    }

    /** Job 6 without a position: the station map, closed before any fix, stops locating. */
    @Test
    public void stationMapClosedBeforeAFixStopsLocating() throws Exception {
        main = session.launch();
        LocationManager places = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Clearing every provider's last known location leaves the map with no fix to start from.
        for (String p : places.getAllProviders()) shadowOf(places).setLastKnownLocation(p, null);
        main.findViewById(R.id.rl_switch_user).performClick();
        waitSeconds(1);
        main.findViewById(R.id.rl_direction).performClick();
        // The map screen is built through a controller so the test can run its pause, stop and
        // destroy steps itself.
        ActivityController<StartMapActivity> map = Robolectric.buildActivity(StartMapActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        map.get().findViewById(R.id.btn_cancel).performClick();
        map.pause().stop().destroy();
        // Counts the map's error logs at the moment of closing. An unchanged count 5 s later means
        // no location attempt ran after the screen closed.
        int tries = ShadowLog.getLogsForTag("AmapErr").size();
        waitSeconds(5);
        assertEquals(tries, ShadowLog.getLogsForTag("AmapErr").size());
    }

    /** Job 7: the passenger's preferences are stored and shown again. */
    @Test
    public void setPreferences() throws Exception {
        startAsPassenger();
        main.findViewById(R.id.rl_preference).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        // The stored preferences load asynchronously; this one is already selected when they
        // arrive.
        await(() -> setting.findViewById(R.id.btn_xingli).isSelected());
        assertFalse(setting.findViewById(R.id.btn_chongwu).isSelected());
        setting.findViewById(R.id.btn_chongwu).performClick();
        setting.findViewById(R.id.btn_done).performClick();
        await(() -> texts(setting).contains("设置成功"));
        // After the success message the screen closes itself, which needs 3 simulated seconds.
        waitSeconds(3);
        assertTrue(setting.isFinishing());

        main.findViewById(R.id.rl_preference).performClick();
        SettingActivity again = next(main, SettingActivity.class);
        // The second visit reloads from the server, so both the old and the new choice are
        // selected and the untouched one is not.
        await(() -> again.findViewById(R.id.btn_chongwu).isSelected());
        assertTrue(again.findViewById(R.id.btn_xingli).isSelected());
        assertTrue(again.findViewById(R.id.btn_chongwu).isSelected());
        assertFalse(again.findViewById(R.id.btn_yinger).isSelected());
    }

    /** Job 8: the waiting screen counts down with messages; on timeout the passenger goes on waiting, then ends it with BACK. */
    @Test
    public void requestRideAndWait() throws Exception {
        startAsPassenger();
        CustomerStartActivity waiting = requestRide();
        await(() -> texts(waiting).contains("请提前到达上车站点，司机最多等候5分钟"));
        assertEquals("正在为您寻找司机 03:00", text(waiting, R.id.tv_customer_timer));
        waitSeconds(60);
        assertEquals("正在为您寻找司机 02:00", text(waiting, R.id.tv_customer_timer));

        // 60 s plus 120 s reaches the end of the 3-minute countdown, which shows the alert asking
        // whether to keep waiting.
        waitSeconds(120);
        assertEquals("未匹配到司机，是否等待？", ((TextView) alert().findViewById(R.id.text)).getText().toString());
        // This button keeps waiting: the countdown restarts at 03:00 and the server still holds
        // the demand as waiting.
        alert().findViewById(R.id.cancel).performClick();
        await(() -> text(waiting, R.id.tv_customer_timer).equals("正在为您寻找司机 03:00"));
        assertEquals("waiting", session.server.state().demands.get(AppSession.RIDER).status);

        AppSession.settle(3000);
        // With no dialog open, BACK goes to the waiting screen, which asks again. Its done button
        // ends the wait and removes the demand from the server.
        pressBack(waiting);
        assertEquals("是否继续等待？", ((TextView) alert().findViewById(R.id.text)).getText().toString());
        alert().findViewById(R.id.done).performClick();
        await(waiting::isFinishing);
        assertTrue(waiting.isFinishing());
        assertFalse(session.server.state().demands.containsKey(AppSession.RIDER));
    }

    /** Job 9: a driver locks the passenger; the trip shows driver and car, the passenger confirms arrival, then boarding, sees the ride certificate and the driver's car moving on the map. */
    @Test
    public void matchedTrip() throws Exception {
        startAsPassenger();
        CustomerStartResultActivity trip = lockedByDriver(requestRide());
        trip.findViewById(R.id.fl_order_container).performClick();
        assertShows(trip, "老王师傅", "大众朗逸", "鲁A·12345", "12.50", "东站广场", "市政中心");
        // Before arrival the button counts down a 5-minute window starting at 05:00.
        assertEquals("确认抵达出发站05:00", trip.btnDone.getText().toString());

        // 301 s runs that window past zero before arrival is confirmed, and the order's
        // confirmStatus becomes 1.
        waitSeconds(301);
        trip.btnDone.performClick();
        await(() -> trip.btnDone.getText().toString().startsWith("确认上车"));
        String orderNum = session.server.state().demands.get(AppSession.RIDER).orderNum;
        assertEquals(1, session.server.state().orders.get(orderNum).confirmStatus);

        // After boarding, confirmStatus is 2 and the button turns to paying.
        waitSeconds(700);
        trip.btnDone.performClick();
        await(() -> trip.btnDone.getText().toString().equals("去支付"));
        assertEquals(2, session.server.state().orders.get(orderNum).confirmStatus);

        trip.findViewById(R.id.btn_show_check).performClick();
        CustomerCertificateActivity certificate = next(trip, CustomerCertificateActivity.class);
        // The certificate shows the ticket of the journey the order belongs to, found through
        // parentOrderNum. Seat A is the seat from the match.
        String ticket = session.server.state().journeys.get(session.server.state().orders.get(orderNum).parentOrderNum).ticket;
        await(() -> text(certificate, R.id.tv_car_number).equals(ticket));
        assertEquals("A", text(certificate, R.id.tv_seat_number));

        // also where numbers are written with a decimal comma
        Locale.setDefault(Locale.GERMANY);
        // The driver reports a position as longitude then latitude, joined by a comma.
        AppSession.post(AppSession.DRIVER, "geo/igbe", "lgtLat", "117.125,36.655");
        AMap map = ((MapView) trip.findViewById(R.id.map_view)).getMap();
        // Up to 40 waits of a twentieth of the update period each, so at most two periods pass
        // before the marker must be at the driver's position.
        for (int i = 0; i < 40 && !DriverJobsTest.markedAt(map, 36.655, 117.125); i++) AppSession.settle(C.UpdatePositionTime / 20);
        assertTrue(DriverJobsTest.markedAt(map, 36.655, 117.125));
    }

    /**
     * Job 9 reopened from the trip list after the boarding time ran out: the trip shows its stations
     * and counts down the boarding grace; closed while a position request is out, it asks for no more.
     */
    @Test
    public void tripReopenedPastBoardingTime() throws Exception {
        AppSession.post(AppSession.RIDER, "station/ipssbe", "startId", "s1", "destId", "e1", "demandType", "1");
        String orderNum = driverLocksRider();
        AppSession.post(AppSession.RIDER, "match/cns", "orderNum", orderNum);
        // Setting the boarding time 1 s in the past makes the reopened trip count down the grace,
        // shown as 00:30.
        session.server.state().orders.get(orderNum).confirmOnCarTime = System.currentTimeMillis() - 1000;
        startAsPassenger();
        tab(1).performClick();
        RecyclerView trips = main.findViewById(R.id.ry_list);
        // Waits until the adapter holds more than one row before searching it.
        await(() -> trips.getAdapter() != null && trips.getAdapter().getItemCount() > 1);
        // The trip's row may sit outside the visible part of the list, so it is found through the
        // adapter.
        boundRow(trips, "东站广场").performClick();
        CustomerStartResultActivity trip = next(main, CustomerStartResultActivity.class);
        await(() -> trip.btnDone.getText().toString().startsWith("确认上车"));
        assertEquals("确认上车00:30", trip.btnDone.getText().toString());
        assertShows(trip, "东站广场", "市政中心");
        // two pushes ask for positions while a poll is pending: polling goes on as one chain
        AtomicInteger asked = new AtomicInteger();
        // Every position request now gets a 404 failure and is counted, so retries can be seen.
        session.server.route("geo/lpg", true, c -> {
            asked.incrementAndGet();
            return StubServer.fail(404, "行程不存在");
        });
        trip.reloadPersonPostion(null);
        trip.reloadPersonPostion(null);
        // The counter is cleared after the first burst settles. What follows counts only the
        // requests of one update period.
        await(() -> asked.get() >= 2);
        AppSession.settle(500);
        asked.set(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(C.UpdatePositionTime));
        AppSession.settle(1000);
        assertEquals(1, asked.get());
        // After the trip closes, no position requests follow.
        assertEquals(0, DriverJobsTest.positionRequestsAfterClosing(session, trip));
    }

    /** Job 2: an unpaid trip is offered at the next start and opens where the passenger pays. */
    @Test
    public void unpaidReminderOnNextStart() throws Exception {
        main = session.launch();
        tab(1).performClick();
        session.login(next(main, CommonWebActivity.class), AppSession.RIDER);
        // The unpaid trip is made after login, so the relaunch below finds a logged-in user with
        // an unpaid order.
        boardedUnpaid();

        // Destroying the main screen and launching it again acts as the app's next start.
        session.controller.pause().stop().destroy();
        main = session.launch();
        CustomerStartResultActivity trip = openUnpaidTrip();
        assertShows(trip, "东站广场", "市政中心", "去支付");
    }

    /** Jobs 10, 11, 12: expired, not yet started, used and withdrawn coupons can't be chosen, a usable one lowers the price; the unpaid answer leaves the trip unpaid, a paid one ends it with the summary. */
    @Test
    public void payWithCouponAndEndTrip() throws Exception {
        String orderNum = boardedUnpaid();
        main = session.launch();
        tab(1).performClick();
        session.login(next(main, CommonWebActivity.class), AppSession.RIDER);
        CustomerStartResultActivity trip = openUnpaidTrip();

        trip.btnDone.performClick();
        CustomerPayActivity pay = next(trip, CustomerPayActivity.class);
        assertEquals("12.50", text(pay, R.id.tv_end_price));
        pay.findViewById(R.id.fl_coupon).performClick();
        CouponActivity coupons = next(pay, CouponActivity.class);
        await(() -> texts(coupons).contains("满20减8"));
        // Each unusable coupon stays unchosen when tapped. Its first rule line, starting with 1、,
        // ends with the reason it cannot be used.
        for (String[] unusable : new String[][]{{"周末券", "优惠券已过期"}, {"预约券", "可使用"}, {"端午券", "优惠券已使用"}}) {
            View row = boundRow(coupons.findViewById(R.id.ry_coupons), unusable[0]);
            row.performClick();
            List<String> shown = new ArrayList<>();
            collect(row, shown);
            assertTrue(unusable[0] + " shows " + shown, shown.stream().anyMatch(t -> t.startsWith("1、") && t.endsWith(unusable[1])));
        }
        boundRow(coupons.findViewById(R.id.ry_coupons), "停用券").performClick();
        // Tapping a withdrawn coupon does not close the coupon screen.
        assertFalse(coupons.isFinishing());
        row(coupons, "新人立减券").performClick();
        back(pay, coupons);
        // The chosen coupon takes 5.00 off 12.50, leaving 7.50.
        assertEquals("7.50", text(pay, R.id.tv_end_price));
        assertEquals("-¥5.00", text(pay, R.id.tv_router_coupon));

        // With the payment flag false, paying fails: the pay screen stays open, the trip still
        // offers payment and the server keeps the order unpaid.
        pay.findViewById(R.id.btn_done).performClick();
        await(() -> texts(pay).contains("支付失败"));
        assertShows(pay, "支付失败");
        assertFalse(pay.isFinishing());
        assertEquals("去支付", trip.btnDone.getText().toString());
        assertFalse(session.server.state().orders.get(orderNum).paid);

        Pingpp.paidForTests = true;
        pay.findViewById(R.id.btn_done).performClick();
        await(() -> texts(pay).contains("支付成功"));
        // After success the pay screen finishes after 3 simulated seconds, and its result is then
        // handed back to the trip.
        waitSeconds(3);
        back(trip, pay);
        assertEquals("结束行程", trip.btnDone.getText().toString());

        trip.btnDone.performClick();
        await(() -> shadowOf(trip).peekNextStartedActivity() != null);
        CustomerRouterActivity end = next(trip, CustomerRouterActivity.class);
        // The summary lists the original price, the coupon discount and the 7.50 paid.
        assertShows(end, "行程结束", "老王师傅", "70后·海南省·人力资源", "¥12.50", "-¥5.00", "¥7.50");
        State.Order order = session.server.state().orders.get(orderNum);
        assertTrue(order.paid);
        assertEquals(State.ENDED, order.confirmStatus);
        // The coupon stored as cp-1 is marked redeemed on the server once the trip ends.
        assertTrue(session.server.state().coupons.get("cp-1").redeemed);
    }

    /** Job 13: cancelling the matched trip needs a reason; with one the order is cancelled, the trip screens close and neither trip list shows it. */
    @Test
    public void cancelTrip() throws Exception {
        startAsPassenger();
        CustomerStartResultActivity trip = lockedByDriver(requestRide());
        String orderNum = session.server.state().demands.get(AppSession.RIDER).orderNum;
        tab(1).performClick();
        // While the trip is active, the trip list hides its no-trip placeholder.
        await(() -> main.findViewById(R.id.fl_no_car).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.fl_no_car).getVisibility());
        trip.findViewById(R.id.fl_more).performClick();
        AppSession.settle(100);
        // The more button shows its menu as a dialog fragment, which needs a short settle before
        // it can be found by its tag.
        CloseMenuDialog menu = (CloseMenuDialog) trip.getFragmentManager().findFragmentByTag(CloseMenuDialog.TAG);
        menu.getDialog().findViewById(R.id.tv_close_router).performClick();
        EndJourneyActivity warning = next(trip, EndJourneyActivity.class);
        warning.findViewById(R.id.btn_done).performClick();
        CustomerCancelRouterActivity cancel = next(warning, CustomerCancelRouterActivity.class);

        // Submitting without a reason only shows a prompt, and the order stays LOCKED.
        cancel.findViewById(R.id.btn_done).performClick();
        await(() -> texts(cancel).contains("请填写取消原因"));
        assertShows(cancel, "请填写取消原因");
        assertEquals(State.LOCKED, session.server.state().orders.get(orderNum).confirmStatus);

        tap(cancel, "司机迟到");
        cancel.findViewById(R.id.btn_done).performClick();
        await(() -> texts(cancel).contains("取消订单成功"));
        waitSeconds(3);
        // A successful cancel closes the trip, warning and cancel screens together, while the main
        // screen stays.
        assertTrue(trip.isFinishing() && warning.isFinishing() && cancel.isFinishing());
        assertFalse(main.isFinishing());
        State.Order order = session.server.state().orders.get(orderNum);
        assertEquals(State.CANCELLED, order.confirmStatus);
        // Choosing this reason stores cancel code 4 on the order.
        assertEquals("4", order.cancelCode);

        tab(1).performClick();
        // After cancelling, the trip list and the history both show their empty placeholders.
        await(() -> main.findViewById(R.id.fl_no_car).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_no_car).getVisibility());
        main.findViewById(R.id.btn_historoy_router2).performClick();
        RouterHistoryActivity history = next(main, RouterHistoryActivity.class);
        await(() -> history.findViewById(R.id.fl_no_router).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, history.findViewById(R.id.fl_no_router).getVisibility());
    }
}
