// Stand-in for the backend's data store: in-memory state of the server stand-in, seeded from seed.json.
package com.calsavik.jnx.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    public static final String DRIVER = "platform_driver";
    public static final String PASSENGER = "platform_passenger";

    /** passenger order statuses (confirmStatus) */
    public static final int LOCKED = 0, ARRIVED = 1, ON_BOARD = 2, PAID = 3, ENDED = 4, CANCELLED = 8;
    /** time a locked passenger has to reach the start station, and to get on board (from the lock) */
    public static final long STATION_MS = 5 * 60_000L, BOARD_MS = 10 * 60_000L;
    /** a waiting demand not renewed for this long has expired */
    public static final long DEMAND_MS = 10 * 60_000L;
    /** time a driver has to pick passengers after publishing */
    public static final long SELECT_MS = 300_000L;

    public static class Car {
        public String carId, ownerId, carName, seat, color, age, carRank, licensePlateNum, front45Pic;
    }

    public static class Station {
        public String stationId, stationName, lat, lgt, isValid;
        public boolean start, end;
    }

    public static class Fare {
        public String startId, endId, distance;
        public double price;
    }

    public static class Coupon {
        public String id, ownerId, name;
        public int amountOff, amountAvailable;
        public int startDaysAgo, validDays;
        public long timeStart, timeEnd;
        public boolean valid, redeemed;

        /** whether it can be spent at the given second: not withdrawn, not redeemed, inside its own window */
        public boolean validAt(long now) {
            return valid && !redeemed && timeStart <= now && now < timeEnd;
        }
    }

    public static class Judgement {
        public String jPId, beJPId, judgeRoleCode, beJudgedRoleCode, judgeDetail, startId, endId, orderNum;
        public int score;
        public long minutesAgo;
        public long createTime;
    }

    public static class Ad {
        public String id, title, picture, status, undercarriage;
    }

    public static class Info {
        public String content;
    }

    /** a notice to one person, or to everyone when personId is empty; type "1" 消息通知, "2" 订单消息 */
    public static class Notification {
        public String id, personId, type, title, content;
        public long minutesAgo;
        public long createTime;
        /** persons who have opened it (nf/in), and who have cleared it (nf/dnb) */
        public final java.util.Set<String> readBy = new java.util.HashSet<>(), deletedBy = new java.util.HashSet<>();
    }

    /** a passenger waiting for a ride */
    public static class Demand {
        public String personId, startId, destId, demandType, status, orderNum = "";
        public long created;
    }

    /** a driver's published trip (match/ppfd) until passengers are locked or it is dropped */
    public static class Offer {
        public String driverId, carId, startId, destId, openSeat, ticket;
        public long created;
        /** the passengers already handed to the driver (match/ppfd, match/cpp) */
        public final java.util.Set<String> offered = new java.util.HashSet<>();
    }

    /** the driver's (parent) order */
    public static class Journey {
        public String orderNum, driverId, carId, startId, destId, openSeat, seat, ticket, groupId;
        public long driverStartTime, created;
        /** "open", "ended", "cancelled" */
        public String status = "open";
        public final List<Order> orders = new ArrayList<>();
    }

    /** a passenger's order inside a journey */
    public static class Order {
        public String orderNum, parentOrderNum, personId, seatNum, couponId = "", chargeId = "", cancelCode = "", cancelReason = "";
        public int confirmStatus;
        public long lockTime, confirmOnStationTime, confirmOnCarTime;
        public double price, couponOff;
        public boolean paid;
    }

    public static class Charge {
        public String id, orderNum, channel, couponId;
        public long amount;
        public boolean paid;
    }

    public final Map<String, Person> persons = new LinkedHashMap<>();
    public final Map<String, Car> cars = new LinkedHashMap<>();
    public final Map<String, Station> stations = new LinkedHashMap<>();
    public final List<Fare> fares = new ArrayList<>();
    public final Map<String, Coupon> coupons = new LinkedHashMap<>();
    public final List<Judgement> judgements = new ArrayList<>();
    public final List<Ad> ads = new ArrayList<>();
    public final List<Info> information = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final Map<String, Demand> demands = new LinkedHashMap<>();
    public final Map<String, Offer> offers = new LinkedHashMap<>();
    public final Map<String, Journey> journeys = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Charge> charges = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> pushes = new LinkedHashMap<>();
    private long seq = 1000;

    static final class Seed {
        List<Person> persons = new ArrayList<>();
        List<Car> cars = new ArrayList<>();
        List<Station> stations = new ArrayList<>();
        List<Fare> fares = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Judgement> judgements = new ArrayList<>();
        List<Ad> ads = new ArrayList<>();
        List<Info> information = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
    }

    /** State loaded from the class-path resource seed.json next to this class; times are made relative to now. */
    public static State seeded() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(r, Seed.class);
            State s = new State();
            long now = System.currentTimeMillis();
            long nowS = now / 1000;
            for (Person p : seed.persons) s.persons.put(p.personId, p);
            for (Car c : seed.cars) s.cars.put(c.carId, c);
            for (Station st : seed.stations) s.stations.put(st.stationId, st);
            s.fares.addAll(seed.fares);
            for (Coupon c : seed.coupons) {
                c.timeStart = nowS - c.startDaysAgo * 86400L;
                c.timeEnd = nowS + c.validDays * 86400L;
                s.coupons.put(c.id, c);
            }
            for (Judgement j : seed.judgements) {
                j.createTime = now - j.minutesAgo * 60_000L;
                s.judgements.add(j);
            }
            s.ads.addAll(seed.ads);
            s.information.addAll(seed.information);
            for (Notification n : seed.notifications) {
                n.createTime = now - n.minutesAgo * 60_000L;
                s.notifications.add(n);
            }
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized Person byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Person p : persons.values()) if (token.equals(p.token)) return p;
        return null;
    }

    public synchronized Person person(String personId) {
        return personId == null ? null : persons.get(personId);
    }

    public synchronized Person byPhone(String phone) {
        for (Person p : persons.values()) if (p.phone != null && p.phone.equals(phone)) return p;
        return null;
    }

    synchronized String next(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000L + (++seq);
    }

    synchronized Fare fare(String startId, String endId) {
        for (Fare f : fares) if (f.startId.equals(startId) && f.endId.equals(endId)) return f;
        return null;
    }

    synchronized List<Car> carsOf(String personId) {
        List<Car> l = new ArrayList<>();
        for (Car c : cars.values()) if (c.ownerId.equals(personId)) l.add(c);
        return l;
    }

    /** the journey a driver's parent order number or a passenger's order number belongs to */
    synchronized Journey journeyOf(String orderNum) {
        Journey j = journeys.get(orderNum);
        if (j != null) return j;
        Order o = orders.get(orderNum);
        return o == null ? null : journeys.get(o.parentOrderNum);
    }

    /** finished journeys of a person as passenger (ENDED orders) or driver (ended journeys) */
    synchronized int finishedRides(String personId) {
        int n = 0;
        for (Order o : orders.values()) if (o.personId.equals(personId) && o.confirmStatus == ENDED) n++;
        return n;
    }

    synchronized int finishedDrives(String personId) {
        int n = 0;
        for (Journey j : journeys.values()) if (j.driverId.equals(personId) && "ended".equals(j.status)) n++;
        return n;
    }

    /** Queues a push message for a person, as the push service would deliver it (see takePushes). */
    public synchronized void push(String personId, int type, Map<String, Object> data) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("type", type);
        if (data != null) inner.putAll(data);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", inner);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", type);
        msg.put("title", pushTitle(type));
        msg.put("content", new Gson().toJson(body));
        pushes.computeIfAbsent(personId, k -> new ArrayList<>()).add(msg);
    }

    /**
     * Returns and removes the queued push messages of a person, oldest first. Each is
     * {"type": int, "title": String, "content": String}; content is the message JSON
     * {"data":{"type":N, "message":{...}, ...}} that the app's push receiver parses.
     */
    public synchronized List<Map<String, Object>> takePushes(String personId) {
        List<Map<String, Object>> l = pushes.remove(personId);
        return l == null ? new ArrayList<>() : l;
    }

    static String pushTitle(int type) {
        switch (type) {
            case 1: return "司机已接单";
            case 2: return "司机已取消行程";
            case 3: return "乘客已取消行程";
            case 4: return "行程乘客有变化";
            case 5: return "行程已结束";
            case 6: return "乘客已上车";
            case 7: return "支付成功，行程结束";
            case 19: return "乘客已全部取消行程";
            case 20: return "乘客已支付";
            case 21: return "乘客已到达上车站点";
            default: return "行程消息";
        }
    }
}
