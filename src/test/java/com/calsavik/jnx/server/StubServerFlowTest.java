package com.calsavik.jnx.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Two passengers and a driver run one journey over HTTP, request after request, each with their own token. */
public class StubServerFlowTest {
    private static final String RIDER = "tk-10001", RIDER2 = "tk-10002", DRIVER = "tk-20001";
    private StubServer server;
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void start() {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String token, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/" + path))
                .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString()));
        if (token != null) b.header("X-Token", token);
        String body = http.send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static int code(JsonObject o) {
        return o.get("code").getAsInt();
    }

    private List<Integer> pushTypes(String personId) {
        List<Map<String, Object>> l = server.state().takePushes(personId);
        return l.stream().map(m -> (Integer) m.get("type")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void passengerAndDriverRideOneJourney() throws Exception {
        assertEquals(401, code(post(null, "match/ih")));
        JsonObject home = post(RIDER, "station/ffsac", "nowLocation", "117.1202,36.6513").getAsJsonObject("data");
        String start = home.getAsJsonObject("station").get("stationId").getAsString();
        String end = home.getAsJsonObject("firstEndStation").get("stationId").getAsString();
        assertEquals("12.50", post(null, "match/gp", "startId", start, "endId", end).getAsJsonObject("data").get("price").getAsString());
        assertEquals(200, code(post(RIDER, "station/ipssbe", "startId", start, "destId", end, "demandType", "1")));
        assertEquals(200, code(post(RIDER2, "station/ipssbe", "startId", start, "destId", end, "demandType", "1")));
        assertEquals("", post(RIDER, "match/ih").getAsJsonObject("data").get("orderNum").getAsString());

        String carId = post(DRIVER, "station/ffsac", "nowLocation", "117.1202,36.6513").getAsJsonObject("data")
                .getAsJsonArray("car").get(0).getAsJsonObject().get("carId").getAsString();
        JsonArray cands = post(DRIVER, "match/ppfd", "carId", carId, "startId", start, "destId", end, "openSeat", "A,B")
                .getAsJsonObject("data").getAsJsonArray("persons");
        assertEquals(2, cands.size());
        StringBuilder list = new StringBuilder("[");
        for (JsonElement e : cands) {
            JsonObject p = e.getAsJsonObject();
            list.append(list.length() > 1 ? "," : "").append(String.format("{\"personId\":\"%s\",\"seatNum\":\"%s\",\"nickName\":\"x\"}",
                    p.get("personId").getAsString(), p.get("seatNum").getAsString()));
        }
        JsonObject dcp = post(DRIVER, "match/dcp", "carId", carId, "startId", start, "destId", end, "driverStartTime", "" + System.currentTimeMillis(),
                "driverId", "20001", "ticket", cands.get(0).getAsJsonObject().get("ticket").getAsString(), "groupId", "g1",
                "matchMudelList", list.append("]").toString());
        assertEquals(200, code(dcp));
        String parent = dcp.getAsJsonObject("content").getAsJsonArray("persons").get(0).getAsJsonObject().get("parentOrderNum").getAsString();
        assertEquals(25.0, dcp.getAsJsonObject("content").get("price").getAsDouble(), 0.001);
        assertEquals(List.of(1), pushTypes("10001"));

        String order = post(RIDER, "match/ih").getAsJsonObject("data").get("orderNum").getAsString();
        assertFalse(order.isEmpty());
        assertEquals("0", post(RIDER, "match/csj", "orderNum", order).getAsJsonObject("data").get("confirmStatus").getAsString());
        assertEquals("12.50", post(RIDER, "person/fddbpiaci", "passengerId", "10001", "driverId", "20001", "carId", carId, "orderNum", order)
                .getAsJsonObject("data").get("passengerPrice").getAsString());
        assertEquals(200, code(post(RIDER, "match/cns", "orderNum", order)));
        assertEquals(200, code(post(RIDER, "order/pcon", "orderNum", order)));
        assertEquals(160001, code(post(RIDER, "match/ae")));

        String order2 = post(RIDER2, "match/ih").getAsJsonObject("data").get("orderNum").getAsString();
        assertEquals(200, code(post(RIDER2, "order/uobpn", "orderNum", order2, "status", "1", "cancelCode", "1", "cancelReason", "")));
        JsonArray pass = post(DRIVER, "geo/lpg", "orderNum", parent).getAsJsonObject("content").getAsJsonArray("passInfo");
        assertEquals(2, pass.get(0).getAsJsonObject().get("confirmStatus").getAsInt());
        assertEquals(8, pass.get(1).getAsJsonObject().get("confirmStatus").getAsInt());
        assertEquals(List.of(21, 6, 3), pushTypes("20001"));

        assertEquals(400, code(post(RIDER, "order/fjdd", "orderNum", order, "startStationId", start, "endStationId", start)));
        JsonObject pay = post(RIDER, "pay/aapo", "passengerId", "10001", "driverId", "20001", "orderNum", order, "coupon", "cp-1", "channel", "alipay");
        assertEquals(750, pay.getAsJsonObject("content").getAsJsonObject("chargeEssentials").get("amount").getAsInt());
        assertEquals(200, code(post(RIDER, "order/fjdd", "orderNum", order, "startStationId", start, "endStationId", start)));
        assertEquals(List.of(20, 5), pushTypes("20001"));
        assertEquals(170006, code(post(DRIVER, "match/csj", "orderNum", parent)));
        assertEquals(200, code(post(RIDER, "match/ae")));
        assertTrue(post(RIDER, "coupon/lcbpi", "pageNum", "1", "perPage", "100").getAsJsonObject("content").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("redeemed").getAsBoolean());
        JsonObject info = post(DRIVER, "journey/lnjj", "pageNum", "1").getAsJsonArray("content").get(0).getAsJsonObject().getAsJsonObject("info");
        assertEquals("2", info.get("driverJudgeStatus").getAsString());
        assertEquals(12.5, post(DRIVER, "journey/lhjd", "orderNum", parent, "role", "platform_driver").getAsJsonObject("data").get("driverPrice").getAsDouble(), 0.001);
    }
}
