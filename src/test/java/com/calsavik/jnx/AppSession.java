package com.calsavik.jnx;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.server.StubServer;
import com.calsavik.jnx.utils.WebViewUtils.JSBridgeModule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: runs the app from its launcher against the server stand-in at the app's base URL,
 * the way a user would, and acts as a second person over HTTP where a job needs one.
 */
public final class AppSession {
    /** Seeded persons: passenger 10001 and driver 20001 (password 123456). */
    public static final String RIDER = "10001", DRIVER = "20001";
    /** Near the seeded start station s1. */
    public static final double LAT = 36.6513, LNG = 117.1202;

    public StubServer server;
    public ActivityController<MainTabBarActivity> controller;
    public MainTabBarActivity main;

    public static AppSession start() {
        AppSession s = new AppSession();
        s.server = StubServer.start(URI.create(C.network.baseUrl).getPort());
        return s;
    }

    public void stop() {
        server.stop();
    }

    /** Opens the app as its launcher does, with location granted and a position set, until home has loaded. */
    public MainTabBarActivity launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        controller = Robolectric.buildActivity(MainTabBarActivity.class).setup();
        main = controller.get();
        await(() -> texts(main).contains("东站广场"));
        return main;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper run for the given time, delivering answers that arrive meanwhile; the
     * looper's clock moves on with it, by the whole time even on a slow machine, so tasks posted
     * with a delay run when it is due.
     */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        long moved = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            moved += 25;
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(0, millis - moved)));
    }

    /** The activity the last one started, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from.getClass().getSimpleName(), intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What a page on this web view calls: JSBridgeModule.postMessage(method, params, callbackName). */
    public static void bridge(WebView webView, String method, String params) {
        JSBridgeModule module = (JSBridgeModule) shadowOf(webView).getJavascriptInterface("JSBridgeModule");
        module.postMessage(method, params, method + "_1");
    }

    /** Logs a seeded person in through the login page's bridge call, as the page does after the server's login. */
    public void login(Activity loginPage, String personId) throws InterruptedException {
        bridge(loginPage.findViewById(R.id.web_view), "loginSuccess",
                "{\"token\":\"tk-" + personId + "\",\"personId\":\"" + personId + "\",\"imToken\":\"im-" + personId + "\"}");
        settle(1500);
    }

    /** Every text shown under the activity's window. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A request as another person (seeded token "tk-" + personId) to the server stand-in. */
    public static JsonObject post(String personId, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder("personId=" + personId);
        for (int i = 0; i < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest r = HttpRequest.newBuilder(URI.create(C.network.baseUrl + path)).header("X-Token", "tk-" + personId)
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
        return new JsonParser().parse(HttpClient.newHttpClient().send(r, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }
}
