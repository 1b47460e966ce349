package com.calsavik.jnx.manager;

import android.os.Looper;

import com.calsavik.jnx.base.C;
import com.calsavik.jnx.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the server stand-in at the app's base URL, and passenger 10001 locked by driver 20001 over HTTP. */
public final class TripSupport {
    public static final String RIDER = "tk-10001", DRIVER = "tk-20001";

    public static StubServer startServer() {
        return StubServer.start(URI.create(C.network.baseUrl).getPort());
    }

    /** Runs the main looper until done, for at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static JsonObject post(String token, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest r = HttpRequest.newBuilder(URI.create(C.network.baseUrl + path)).header("X-Token", token)
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
        return new JsonParser().parse(HttpClient.newHttpClient().send(r, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /** The passenger waits at the first station, the driver locks them; returns the passenger's orderNum. */
    public static String lockRider() throws Exception {
        JsonObject home = post(RIDER, "station/ffsac", "nowLocation", "117.1202,36.6513").getAsJsonObject("data");
        String start = home.getAsJsonObject("station").get("stationId").getAsString();
        String end = home.getAsJsonObject("firstEndStation").get("stationId").getAsString();
        post(RIDER, "station/ipssbe", "startId", start, "destId", end, "demandType", "1");
        String carId = post(DRIVER, "station/ffsac", "nowLocation", "117.1202,36.6513").getAsJsonObject("data")
                .getAsJsonArray("car").get(0).getAsJsonObject().get("carId").getAsString();
        JsonObject rider = post(DRIVER, "match/ppfd", "carId", carId, "startId", start, "destId", end, "openSeat", "A")
                .getAsJsonObject("data").getAsJsonArray("persons").get(0).getAsJsonObject();
        post(DRIVER, "match/dcp", "carId", carId, "startId", start, "destId", end, "driverStartTime", "" + System.currentTimeMillis(),
                "driverId", "20001", "ticket", rider.get("ticket").getAsString(), "groupId", "",
                "matchMudelList", "[{\"personId\":\"10001\",\"seatNum\":\"" + rider.get("seatNum").getAsString() + "\",\"nickName\":\"x\"}]");
        return post(RIDER, "match/ih").getAsJsonObject("data").get("orderNum").getAsString();
    }
}
