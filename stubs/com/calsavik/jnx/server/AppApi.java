// Stand-in for the backend's app API (the endpoints behind YXService), see StubServer.
package com.calsavik.jnx.server;

import com.calsavik.jnx.server.State.Car;
import com.calsavik.jnx.server.State.Charge;
import com.calsavik.jnx.server.State.Coupon;
import com.calsavik.jnx.server.State.Demand;
import com.calsavik.jnx.server.State.Fare;
import com.calsavik.jnx.server.State.Journey;
import com.calsavik.jnx.server.State.Judgement;
import com.calsavik.jnx.server.State.Offer;
import com.calsavik.jnx.server.State.Order;
import com.calsavik.jnx.server.State.Station;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.calsavik.jnx.server.State.ARRIVED;
import static com.calsavik.jnx.server.State.CANCELLED;
import static com.calsavik.jnx.server.State.DRIVER;
import static com.calsavik.jnx.server.State.ENDED;
import static com.calsavik.jnx.server.State.LOCKED;
import static com.calsavik.jnx.server.State.ON_BOARD;
import static com.calsavik.jnx.server.State.PAID;
import static com.calsavik.jnx.server.State.PASSENGER;
import static com.calsavik.jnx.server.StubServer.fail;
import static com.calsavik.jnx.server.StubServer.ok;

final class AppApi {
    /** code for an unpaid order (match/ae) */
    static final int UNPAID = 160001;
    /** code for a journey that is over (match/csj) */
    static final int JOURNEY_OVER = 170006;
    /** code for a driver's choice that locked nobody (match/dcp); unlisted codes pass the app's check */
    static final int NONE_LOCKED = 170001;
    static final int PAGE = 10;
    static final int ALTERNATES_PAGE = 3;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final State st;

    private AppApi(State st) {
        this.st = st;
    }

    static void register(StubServer s) {
        AppApi a = new AppApi(s.state());
        a.add(s, "person/fpbpi", true, a::personFpbpi);
        a.add(s, "person/fddbpiaci", true, a::personFddbpiaci);
        a.add(s, "station/ffsac", false, a::stationFfsac);
        a.add(s, "station/lsssbpianl", false, c -> a.stationsNear(c, true));
        a.add(s, "station/lsesbpianl", false, c -> a.stationsNear(c, false));
        a.add(s, "station/fsbi", true, a::stationFsbi);
        a.add(s, "station/ipssbe", true, a::stationIpssbe);
        a.add(s, "preference/fpbpi", true, a::preferenceFpbpi);
        a.add(s, "preference/upbe", true, a::preferenceUpbe);
        a.add(s, "match/gp", false, a::matchGp);
        a.add(s, "match/ae", false, a::matchAe);
        a.add(s, "match/ih", true, a::matchIh);
        a.add(s, "match/pctm", true, a::matchPctm);
        a.add(s, "match/ppfd", true, a::matchPpfd);
        a.add(s, "match/cpp", true, a::matchCpp);
        a.add(s, "match/dcp", true, a::matchDcp);
        a.add(s, "match/csj", true, a::matchCsj);
        a.add(s, "match/cns", true, a::matchCns);
        a.add(s, "order/pcon", true, a::orderPcon);
        a.add(s, "order/uobpn", true, a::orderUobpn);
        a.add(s, "order/uobde", true, a::orderUobde);
        a.add(s, "order/gtbon", true, a::orderGtbon);
        a.add(s, "order/fjdd", true, a::orderFjdd);
        a.add(s, "pay/defaultpay/find", true, a::defaultpayFind);
        a.add(s, "pay/aapo", true, a::payAapo);
        a.add(s, "coupon/lcbpi", true, a::couponLcbpi);
        a.add(s, "journey/lnjj", true, c -> a.journeys(c, false));
        a.add(s, "journey/ljoc", true, c -> a.journeys(c, true));
        a.add(s, "journey/lhjd", true, a::journeyLhjd);
        a.add(s, "judge/lrj", false, a::judgeLrj);
        a.add(s, "activity/ads", false, a::activityAds);
        a.add(s, "geo/igbe", true, a::geoIgbe);
        a.add(s, "geo/lpg", true, a::geoLpg);
        a.add(s, "nf/lrc", true, a::nfLrc);
        a.add(s, "nf/in", true, a::nfIn);
        a.add(s, "nf/dnb", true, a::nfDnb);
        a.add(s, "information/list", true, a::informationList);
    }

    /** every answer is computed under the state's lock, so two persons' requests see one consistent state */
    private void add(StubServer s, String path, boolean needsToken, StubServer.Handler h) {
        s.route(path, needsToken, c -> {
            synchronized (st) {
                return h.handle(c);
            }
        });
    }

    // ---------------------------------------------------------------- person

    private Object personFpbpi(StubServer.Call c) {
        Person p = c.form.containsKey("personId") ? st.person(c.get("personId")) : c.person;
        if (p == null) return fail(404, "用户不存在");
        return ok(null, Views.profile(st, c, p, p == c.person));
    }

    private Object personFddbpiaci(StubServer.Call c) {
        Order o = st.orders.get(c.get("orderNum"));
        if (o == null || !o.personId.equals(c.person.personId)) return fail(404, "订单不存在");
        Journey j = st.journeys.get(o.parentOrderNum);
        Person d = st.person(j.driverId);
        Car car = st.cars.get(j.carId);
        Fare f = st.fare(j.startId, j.destId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("driverId", d.personId);
        m.put("nickName", d.nickName);
        m.put("avatar", c.url(d.avatar));
        m.put("gender", d.gender);
        m.put("decade", d.decade);
        m.put("nativePlace", d.nativePlace);
        m.put("occupation", d.occupation);
        m.put("niceOrder", c.url(d.niceUrl));
        m.put("carId", car.carId);
        m.put("front45Pic", c.url(car.front45Pic));
        m.put("carName", car.carName);
        m.put("carRank", car.carRank);
        m.put("licensePlateNum", car.licensePlateNum);
        m.put("color", car.color);
        m.put("age", car.age);
        m.put("seat", car.seat);
        m.put("passengerPrice", money(o.price));
        m.put("distance", f == null ? "0" : f.distance);
        m.put("orderNum", o.orderNum);
        return ok(m, null);
    }

    // ---------------------------------------------------------------- stations

    private Object stationFfsac(StubServer.Call c) {
        double[] at = lngLat(c.get("nowLocation"));
        Station start = null;
        for (Station s : sortedByDistance(at, true)) {
            if ("1".equals(s.isValid)) {
                start = s;
                break;
            }
        }
        Station end = null;
        if (start != null) {
            for (Fare f : st.fares) {
                Station e = st.stations.get(f.endId);
                if (f.startId.equals(start.stationId) && e != null && "1".equals(e.isValid)) {
                    end = e;
                    break;
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("station", Views.station(start));
        m.put("firstEndStation", Views.station(end));
        List<Object> cars = new ArrayList<>();
        if (c.person != null) for (Car car : st.carsOf(c.person.personId)) cars.add(Views.car(c, car));
        m.put("car", cars);
        return ok(m, null);
    }

    private Object stationsNear(StubServer.Call c, boolean start) {
        List<Object> l = new ArrayList<>();
        for (Station s : sortedByDistance(lngLat(c.get("nowLocation")), start)) l.add(Views.station(s));
        return ok(null, l);
    }

    private Object stationFsbi(StubServer.Call c) {
        String in = c.get("input").trim();
        List<Object> l = new ArrayList<>();
        if (!in.isEmpty()) for (Station s : st.stations.values()) if (s.stationName.contains(in)) l.add(Views.station(s));
        return ok(null, l);
    }

    /** the passenger registers (or renews) a ride demand start → dest */
    private Object stationIpssbe(StubServer.Call c) {
        String startId = c.get("startId"), destId = c.get("destId");
        Station s = st.stations.get(startId), e = st.stations.get(destId);
        if (s == null || e == null || !s.start || !e.end || st.fare(startId, destId) == null) return fail(400, "该线路暂未开通");
        if (activeOrder(c.person.personId) != null || openJourney(c.person.personId) != null) return fail(400, "您有进行中的行程");
        Demand d = new Demand();
        d.personId = c.person.personId;
        d.startId = startId;
        d.destId = destId;
        d.demandType = c.get("demandType");
        d.status = "waiting";
        d.created = System.currentTimeMillis();
        st.demands.put(d.personId, d);
        return ok(null, null);
    }

    // ---------------------------------------------------------------- preference

    private Object preferenceFpbpi(StubServer.Call c) {
        return ok(null, Views.preference(c.person));
    }

    private Object preferenceUpbe(StubServer.Call c) {
        Map<String, String> pref = c.person.preference;
        for (String k : Arrays.asList("gender", "decade", "luggage", "pet", "baby")) {
            if (c.form.containsKey(k)) pref.put(k, c.get(k));
        }
        return ok(null, Views.preference(c.person));
    }

    // ---------------------------------------------------------------- match

    private Object matchGp(StubServer.Call c) {
        Fare f = st.fare(c.get("startId"), c.get("endId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("price", f == null ? "0" : money(f.price));
        m.put("distance", f == null ? "0" : f.distance);
        return ok(m, null);
    }

    /** the person's unfinished order; 160001 when the passenger is on board and has not paid */
    private Object matchAe(StubServer.Call c) {
        if (c.person == null) return ok(new LinkedHashMap<>(), null);
        Order o = activeOrder(c.person.personId);
        if (o != null) return unpaidOr(orderSummary(c, o), o.confirmStatus == ON_BOARD && !o.paid);
        Journey j = openJourney(c.person.personId);
        if (j != null) return unpaidOr(journeySummary(c, j), j.orders.stream().anyMatch(p -> p.confirmStatus == ON_BOARD && !p.paid));
        return ok(new LinkedHashMap<>(), null);
    }

    /** the open order or journey, answered with 160001 while someone on board has not paid */
    private static Map<String, Object> unpaidOr(Map<String, Object> data, boolean unpaid) {
        if (!unpaid) return ok(data, null);
        Map<String, Object> m = fail(UNPAID, "您有一笔未支付的订单");
        m.put("data", data);
        return m;
    }

    /** whether a driver has locked the waiting passenger: data.orderNum, "" while waiting */
    private Object matchIh(StubServer.Call c) {
        Demand d = st.demands.get(c.person.personId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNum", "");
        m.put("isDriver", "0");
        if (d != null) {
            m.put("startId", d.startId);
            m.put("endId", d.destId);
            m.put("startName", name(d.startId));
            m.put("endName", name(d.destId));
            Order o = st.orders.get(d.orderNum);
            if ("locked".equals(d.status) && o != null && o.confirmStatus != CANCELLED) m.putAll(orderSummary(c, o));
        }
        return ok(m, null);
    }

    /** handleType "0": drop the person's waiting demand or the driver's pending offer; otherwise renew it */
    private Object matchPctm(StubServer.Call c) {
        String id = c.person.personId;
        Demand d = st.demands.get(id);
        if ("0".equals(c.get("handleType"))) {
            if (d != null && "waiting".equals(d.status)) st.demands.remove(id);
            st.offers.remove(id);
        } else {
            if (d != null && "waiting".equals(d.status)) d.created = System.currentTimeMillis();
            Offer o = st.offers.get(id);
            if (o != null) o.created = System.currentTimeMillis();
        }
        return ok(null, null);
    }

    /** the driver publishes a trip with open seats and gets the waiting passengers, seated ones first */
    private Object matchPpfd(StubServer.Call c) {
        Car car = st.cars.get(c.get("carId"));
        if (car == null || !car.ownerId.equals(c.person.personId)) return fail(400, "车辆不存在");
        String startId = c.get("startId"), destId = c.get("destId");
        if (st.fare(startId, destId) == null) return fail(400, "该线路暂未开通");
        if (openJourney(c.person.personId) != null || activeOrder(c.person.personId) != null) return fail(400, "您有进行中的行程");
        List<String> seats = seats(c.get("openSeat"));
        if (seats.isEmpty()) return fail(400, "请选择开放的座位");
        Offer o = new Offer();
        o.driverId = c.person.personId;
        o.carId = car.carId;
        o.startId = startId;
        o.destId = destId;
        o.openSeat = String.join(",", seats);
        o.ticket = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        o.created = System.currentTimeMillis();
        st.offers.put(o.driverId, o);
        List<Person> cands = candidates(o);
        List<Object> persons = new ArrayList<>();
        for (int i = 0; i < cands.size(); i++) {
            persons.add(candidate(c, o, cands.get(i), i < seats.size() ? seats.get(i) : ""));
            o.offered.add(cands.get(i).personId);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("persons", persons);
        m.put("ticket", o.ticket);
        return ok(m, null);
    }

    /**
     * more alternates, a page at a time: waiting passengers the offer has not handed to the driver
     * yet (the app asks again with a higher `count` after each answer)
     */
    private Object matchCpp(StubServer.Call c) {
        Offer o = st.offers.get(c.person.personId);
        List<Object> persons = new ArrayList<>();
        if (o != null) {
            for (Person p : candidates(o)) {
                if (persons.size() < ALTERNATES_PAGE && o.offered.add(p.personId)) persons.add(candidate(c, o, p, ""));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("persons", persons);
        return ok(m, null);
    }

    /** the driver locks passengers into one journey: parent order + one order per passenger */
    private Object matchDcp(StubServer.Call c) {
        Person driver = c.person;
        Car car = st.cars.get(c.get("carId"));
        if (car == null || !car.ownerId.equals(driver.personId)) return fail(400, "车辆不存在");
        String startId = c.get("startId"), destId = c.get("destId");
        Fare fare = st.fare(startId, destId);
        if (fare == null) return fail(400, "该线路暂未开通");
        Offer offer = st.offers.get(driver.personId);
        Journey j = openJourney(driver.personId);
        if (j != null && !(j.carId.equals(car.carId) && j.startId.equals(startId) && j.destId.equals(destId))) {
            return fail(400, "您有进行中的行程");
        }
        String openSeat = j != null ? j.openSeat : offer != null ? offer.openSeat : "";
        List<String> seats = seats(openSeat);
        List<String[]> wanted = new ArrayList<>();
        JsonElement list = new JsonParser().parse(c.get("matchMudelList").isEmpty() ? "[]" : c.get("matchMudelList"));
        if (list.isJsonArray()) {
            for (JsonElement e : (JsonArray) list) {
                JsonObject o = e.getAsJsonObject();
                wanted.add(new String[]{str(o, "personId"), str(o, "seatNum").toUpperCase(Locale.ROOT), str(o, "nickName")});
            }
        }
        long now = System.currentTimeMillis();
        List<Order> locked = new ArrayList<>();
        for (String[] w : wanted) {
            Demand d = st.demands.get(w[0]);
            if (d == null || !waiting(d) || !d.startId.equals(startId) || !d.destId.equals(destId)) continue;
            if (!seats.contains(w[1]) || seatTaken(j, w[1]) || locked.stream().anyMatch(o -> o.seatNum.equals(w[1]))) continue;
            if (j == null) {
                j = new Journey();
                j.orderNum = st.next("D");
                j.driverId = driver.personId;
                j.carId = car.carId;
                j.startId = startId;
                j.destId = destId;
                j.openSeat = openSeat;
                j.seat = car.seat;
                j.ticket = offer != null ? offer.ticket : !c.get("ticket").isEmpty() ? c.get("ticket") : String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
                j.driverStartTime = parseLong(c.get("driverStartTime"), now);
                j.created = now;
                st.journeys.put(j.orderNum, j);
            }
            Order o = new Order();
            o.orderNum = st.next("P");
            o.parentOrderNum = j.orderNum;
            o.personId = w[0];
            o.seatNum = w[1];
            o.confirmStatus = LOCKED;
            o.lockTime = now;
            o.confirmOnStationTime = now + State.STATION_MS;
            o.confirmOnCarTime = now + State.BOARD_MS;
            o.price = fare.price;
            j.orders.add(o);
            st.orders.put(o.orderNum, o);
            d.status = "locked";
            d.orderNum = o.orderNum;
            locked.add(o);
        }
        if (j != null && !c.get("groupId").isEmpty()) j.groupId = c.get("groupId");
        Map<String, Object> content = new LinkedHashMap<>();
        List<Object> persons = new ArrayList<>();
        for (Order o : locked) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("personId", o.personId);
            p.put("nickName", st.person(o.personId).nickName);
            p.put("seatNum", o.seatNum);
            p.put("orderNum", o.orderNum);
            p.put("parentOrderNum", o.parentOrderNum);
            persons.add(p);
        }
        content.put("persons", persons);
        content.put("price", j == null ? 0.0 : journeyPrice(j));
        if (locked.isEmpty()) {
            Map<String, Object> m = fail(NONE_LOCKED, "乘客被锁定或乘客需求已失效");
            m.put("content", content);
            return m;
        }
        for (Order o : j.orders) {
            if (locked.contains(o)) st.push(o.personId, 1, lockedPush(j, o));
            else if (o.confirmStatus != CANCELLED && o.confirmStatus != ENDED) st.push(o.personId, 4, message(o.orderNum, o.personId));
        }
        return ok(null, content);
    }

    /** the match state of a passenger order or of a driver's parent order */
    private Object matchCsj(StubServer.Call c) {
        String num = c.get("orderNum");
        String me = c.person.personId;
        long now = System.currentTimeMillis();
        Journey j = st.journeys.get(num);
        Order o = null;
        if (j == null) {
            o = st.orders.get(num);
            if (o == null || !o.personId.equals(me)) return fail(404, "订单不存在");
            j = st.journeys.get(o.parentOrderNum);
            if (o.confirmStatus == CANCELLED) return over();
        } else if (!j.driverId.equals(me)) {
            return fail(404, "订单不存在");
        } else if (!"open".equals(j.status)) {
            return over();
        }
        Station s = st.stations.get(j.startId), e = st.stations.get(j.destId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNum", num);
        m.put("startId", j.startId);
        m.put("endId", j.destId);
        m.put("startName", s.stationName);
        m.put("endName", e.stationName);
        m.put("startLat", s.lat);
        m.put("startLgt", s.lgt);
        m.put("endLat", e.lat);
        m.put("endLgt", e.lgt);
        m.put("groupId", j.groupId == null ? "" : j.groupId);
        m.put("openSeat", j.openSeat);
        m.put("seat", j.seat);
        m.put("driverId", j.driverId);
        m.put("carId", j.carId);
        m.put("ticket", j.ticket);
        long end;
        if (o != null) {
            m.put("confirmStatus", String.valueOf(o.confirmStatus));
            m.put("seatNum", o.seatNum);
            m.put("price", money(o.price));
            end = o.confirmStatus == LOCKED ? o.confirmOnStationTime : o.confirmStatus == ARRIVED ? o.confirmOnCarTime : now;
        } else {
            m.put("confirmStatus", "0");
            m.put("price", money(journeyPrice(j)));
            end = j.created + State.SELECT_MS;
            for (Order p : j.orders) if (p.confirmStatus == LOCKED) end = Math.max(end, p.confirmOnStationTime);
        }
        m.put("endTime", end);
        m.put("nowTime", now);
        return ok(m, null);
    }

    /** the passenger confirms arrival at the start station */
    private Object matchCns(StubServer.Call c) {
        Order o = ownOrder(c);
        if (o == null) return fail(404, "订单不存在");
        if (o.confirmStatus == CANCELLED) return fail(400, "订单已取消");
        if (o.confirmStatus == LOCKED) {
            o.confirmStatus = ARRIVED;
            Journey j = st.journeys.get(o.parentOrderNum);
            st.push(j.driverId, 21, message(j.orderNum, o.personId));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNum", o.orderNum);
        m.put("confirmOnCarTime", o.confirmOnCarTime);
        m.put("nowTime", System.currentTimeMillis());
        return ok(m, null);
    }

    // ---------------------------------------------------------------- order

    /** the passenger is on board */
    private Object orderPcon(StubServer.Call c) {
        Order o = ownOrder(c);
        if (o == null) return fail(404, "订单不存在");
        if (o.confirmStatus == CANCELLED) return fail(400, "订单已取消");
        if (o.confirmStatus < ON_BOARD) {
            o.confirmStatus = ON_BOARD;
            Journey j = st.journeys.get(o.parentOrderNum);
            st.push(j.driverId, 6, message(j.orderNum, o.personId));
        }
        return ok(null, null);
    }

    /** the passenger cancels ("0" on timeout, "1" by hand) */
    private Object orderUobpn(StubServer.Call c) {
        Order o = ownOrder(c);
        if (o == null) return fail(404, "订单不存在");
        if (o.confirmStatus == CANCELLED) return ok(null, null);
        if (o.confirmStatus >= ON_BOARD) return fail(400, "已上车的行程不能取消");
        o.confirmStatus = CANCELLED;
        o.cancelCode = c.get("cancelCode");
        o.cancelReason = c.get("cancelReason");
        st.demands.remove(o.personId);
        Journey j = st.journeys.get(o.parentOrderNum);
        st.push(j.driverId, 3, message(j.orderNum, o.personId));
        for (Order p : j.orders) {
            if (p != o && p.confirmStatus != CANCELLED && p.confirmStatus != ENDED) st.push(p.personId, 3, message(p.orderNum, o.personId));
        }
        settle(j);
        return ok(null, null);
    }

    /** the driver cancels the journey: every passenger order not yet ended is cancelled */
    private Object orderUobde(StubServer.Call c) {
        Journey j = st.journeys.get(c.get("orderNum"));
        if (j == null || !j.driverId.equals(c.person.personId)) return fail(404, "订单不存在");
        if (!"open".equals(j.status)) return ok(null, null);
        j.status = "cancelled";
        for (Order o : j.orders) {
            if (o.confirmStatus == CANCELLED || o.confirmStatus == ENDED) continue;
            o.confirmStatus = CANCELLED;
            o.cancelCode = c.get("cancelCode");
            o.cancelReason = c.get("cancelReason");
            st.demands.remove(o.personId);
            st.push(o.personId, 2, message(o.orderNum, j.driverId));
        }
        st.offers.remove(j.driverId);
        return ok(null, null);
    }

    private Object orderGtbon(StubServer.Call c) {
        Order o = ownOrder(c);
        if (o == null) return fail(404, "订单不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNum", o.orderNum);
        m.put("ticket", st.journeys.get(o.parentOrderNum).ticket);
        m.put("seatNum", o.seatNum);
        return ok(m, null);
    }

    /**
     * the passenger ends the trip after paying; returns the trip summary with the driver's profile.
     * The driver's own (parent) order number gives the ended journey's summary: the fares of its
     * passengers.
     */
    private Object orderFjdd(StubServer.Call c) {
        Journey mine = st.journeys.get(c.get("orderNum"));
        if (mine != null && mine.driverId.equals(c.person.personId)) {
            if (!"ended".equals(mine.status)) return fail(400, "行程未结束");
            return ok(endSummary(c, mine, mine.orderNum, journeyPrice(mine), 0), null);
        }
        Order o = ownOrder(c);
        if (o == null) return fail(404, "订单不存在");
        if (o.confirmStatus == CANCELLED) return fail(400, "订单已取消");
        if (o.confirmStatus < ON_BOARD || o.chargeId.isEmpty()) return fail(400, "订单未支付");
        Journey j = st.journeys.get(o.parentOrderNum);
        if (!j.startId.equals(c.get("startStationId")) || !j.destId.equals(c.get("endStationId"))) return fail(400, "站点与订单不符");
        if (!o.paid) chargePaid(st.charges.get(o.chargeId));
        if (o.confirmStatus != ENDED) {
            o.confirmStatus = ENDED;
            settle(j);
        }
        return ok(endSummary(c, j, o.orderNum, o.price, o.couponOff), null);
    }

    private Map<String, Object> endSummary(StubServer.Call c, Journey j, String orderNum, double price, double couponOff) {
        Person d = st.person(j.driverId);
        Fare f = st.fare(j.startId, j.destId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info", Views.profile(st, c, d, false));
        m.put("orderNum", orderNum);
        m.put("startSite", name(j.startId));
        m.put("endSite", name(j.destId));
        m.put("distance", f == null ? "0" : f.distance);
        m.put("price", money(price));
        m.put("couponPrice", money(couponOff));
        m.put("payPrice", money(Math.max(0.01, price - couponOff)));
        return m;
    }

    // ---------------------------------------------------------------- pay

    private Object defaultpayFind(StubServer.Call c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("defaultWay", c.person.defaultWay);
        return ok(null, m);
    }

    /** creates a charge for the passenger's order; the order is paid by order/fjdd, which the app calls after its payment succeeded */
    private Object payAapo(StubServer.Call c) {
        Order o = ownOrder(c);
        if (o == null) return fail(404, "订单不存在");
        Journey j = st.journeys.get(o.parentOrderNum);
        if (!j.driverId.equals(c.get("driverId"))) return fail(400, "司机与订单不符");
        if (o.paid || o.confirmStatus >= PAID) return fail(400, "订单已支付");
        if (o.confirmStatus != ON_BOARD) return fail(400, "请先确认上车");
        String channel = c.get("channel");
        if (!channel.equals("wx") && !channel.equals("alipay")) return fail(400, "不支持的支付方式");
        long cents = Math.round(o.price * 100);
        Coupon cp = null;
        if (!c.get("coupon").isEmpty()) {
            cp = st.coupons.get(c.get("coupon"));
            if (cp == null || !usable(cp, c.person.personId, o.price)) return fail(400, "优惠券不可用");
            cents = Math.max(1, cents - cp.amountOff);
        }
        o.couponId = cp == null ? "" : cp.id;
        o.couponOff = cp == null ? 0 : cp.amountOff / 100.0;
        Charge ch = new Charge();
        ch.id = "ch_" + token(24);
        ch.orderNum = o.orderNum;
        ch.channel = channel;
        ch.couponId = o.couponId;
        ch.amount = cents;
        st.charges.put(ch.id, ch);
        o.chargeId = ch.id;
        long created = System.currentTimeMillis() / 1000;
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("id", ch.id);
        charge.put("object", "charge");
        charge.put("created", created);
        charge.put("livemode", false);
        charge.put("paid", false);
        charge.put("refunded", false);
        charge.put("app", "app_jnx_local");
        charge.put("channel", channel);
        charge.put("order_no", o.orderNum);
        charge.put("client_ip", "127.0.0.1");
        charge.put("amount", cents);
        charge.put("amount_settle", cents);
        charge.put("currency", "cny");
        charge.put("subject", "拼车车费");
        charge.put("body", name(j.startId) + "-" + name(j.destId));
        charge.put("time_paid", null);
        charge.put("time_expire", created + 7200);
        charge.put("transaction_no", null);
        charge.put("amount_refunded", 0);
        charge.put("failure_code", null);
        charge.put("failure_msg", null);
        charge.put("metadata", new LinkedHashMap<>());
        Map<String, Object> credential = new LinkedHashMap<>();
        credential.put("object", "credential");
        credential.put(channel, new LinkedHashMap<>());
        charge.put("credential", credential);
        charge.put("extra", new LinkedHashMap<>());
        charge.put("description", null);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderNum", o.orderNum);
        content.put("amount", money(cents / 100.0));
        content.put("chargeEssentials", charge);
        return ok(null, content);
    }

    /** marks a charge and its order paid, redeems the coupon and tells the driver (20) */
    private void chargePaid(Charge ch) {
        if (ch.paid) return;
        ch.paid = true;
        Order o = st.orders.get(ch.orderNum);
        o.paid = true;
        if (o.confirmStatus < PAID) o.confirmStatus = PAID;
        Coupon cp = st.coupons.get(ch.couponId == null ? "" : ch.couponId);
        if (cp != null) cp.redeemed = true;
        Journey j = st.journeys.get(o.parentOrderNum);
        st.push(j.driverId, 20, message(j.orderNum, o.personId));
    }

    private Object couponLcbpi(StubServer.Call c) {
        int page = Math.max(1, parseInt(c.get("pageNum"), 1));
        int per = Math.max(1, parseInt(c.get("perPage"), 100));
        List<Coupon> mine = new ArrayList<>();
        for (Coupon cp : st.coupons.values()) if (cp.ownerId.equals(c.person.personId)) mine.add(cp);
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * per; i < Math.min(mine.size(), page * per); i++) data.add(Views.coupon(mine.get(i)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        m.put("pageNum", page);
        m.put("perPage", per);
        m.put("total", mine.size());
        return ok(null, m);
    }

    // ---------------------------------------------------------------- journeys

    /** the person's journeys newest first, one entry per own order (a passenger's cancelled orders left out); history = finished only, by roleCode */
    private Object journeys(StubServer.Call c, boolean history) {
        String me = c.person.personId;
        String role = c.get("roleCode");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Journey j : st.journeys.values()) {
            if (j.driverId.equals(me)) {
                boolean over = !"open".equals(j.status);
                if (history && (!over || (!role.isEmpty() && !role.equals(DRIVER)))) continue;
                all.add(journeyEntry(j, j.orderNum, DRIVER, over ? "2" : "1",
                        "ended".equals(j.status) ? "2" : "cancelled".equals(j.status) ? "8" : "1", j.driverStartTime));
            }
            for (Order o : j.orders) {
                if (!o.personId.equals(me) || o.confirmStatus == CANCELLED) continue;
                boolean over = o.confirmStatus == ENDED;
                if (history && (!over || (!role.isEmpty() && !role.equals(PASSENGER)))) continue;
                all.add(journeyEntry(j, o.orderNum, PASSENGER, "open".equals(j.status) ? "1" : "2",
                        over ? "2" : "1", o.lockTime));
            }
        }
        all.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong((String) ((Map<?, ?>) m.get("info")).get("journeyStartTime"))).reversed());
        int page = Math.max(1, parseInt(c.get("pageNum"), 1));
        List<Object> l = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) l.add(all.get(i));
        return ok(null, l);
    }

    private Map<String, Object> journeyEntry(Journey j, String myOrderNum, String role, String driverJudgeStatus, String orderStatus, long start) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("myOrderNum", myOrderNum);
        info.put("parentOrderNum", j.orderNum);
        info.put("role", role);
        info.put("driverJudgeStatus", driverJudgeStatus);
        info.put("orderStatus", orderStatus);
        info.put("startSite", name(j.startId));
        info.put("endSite", name(j.destId));
        info.put("journeyStartTime", String.valueOf(start));
        List<Object> people = new ArrayList<>();
        people.add(personRef(j.driverId, "1"));
        for (Order o : j.orders) if (o.confirmStatus != CANCELLED) people.add(personRef(o.personId, "0"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info", info);
        m.put("personList", people);
        return m;
    }

    /** full journey: driver, passengers, prices, coordinates; judgeStatus says whether the caller has rated that person */
    private Object journeyLhjd(StubServer.Call c) {
        String me = c.person.personId;
        Journey j = st.journeyOf(c.get("orderNum"));
        if (j == null) return fail(404, "行程不存在");
        boolean driver = j.driverId.equals(me);
        Order mine = null;
        for (Order o : j.orders) if (o.personId.equals(me)) mine = o;
        if (!driver && mine == null) return fail(404, "行程不存在");
        Station s = st.stations.get(j.startId), e = st.stations.get(j.destId);
        Fare f = st.fare(j.startId, j.destId);
        Person d = st.person(j.driverId);
        Car car = st.cars.get(j.carId);
        Map<String, Object> di = Views.personRow(c, d);
        di.put("carName", car.carName);
        di.put("color", car.color);
        di.put("carRank", car.carRank);
        di.put("orderStatus", "ended".equals(j.status) ? "2" : "cancelled".equals(j.status) ? "8" : "1");
        di.put("judgeStatus", judged(me, d.personId, j) ? "1" : "0");
        List<Object> pass = new ArrayList<>();
        List<Object> prices = new ArrayList<>();
        double income = 0;
        for (Order o : j.orders) {
            Person p = st.person(o.personId);
            if (driver || o == mine || o.confirmStatus != CANCELLED) {
                Map<String, Object> pi = Views.personRow(c, p);
                pi.put("orderStatus", o.confirmStatus == CANCELLED ? "8" : o.confirmStatus == ENDED ? "2" : "1");
                pi.put("judgeStatus", judged(me, p.personId, j) ? "1" : "0");
                pass.add(pi);
            }
            if ((driver && o.confirmStatus != CANCELLED) || o == mine) {
                Map<String, Object> pd = new LinkedHashMap<>();
                pd.put("pId", o.personId);
                pd.put("nickName", p.nickName);
                pd.put("passPriceReal", o.price);
                pd.put("couponPrice", o.couponOff == 0 ? "" : money(o.couponOff));
                pd.put("paid", o.paid);
                prices.add(pd);
            }
            if (o.paid) income += o.price;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNum", c.get("orderNum"));
        m.put("distance", f == null ? "0" : f.distance);
        m.put("driverPrice", Double.parseDouble(money(income)));
        m.put("startLgtLat", s.lgt + "," + s.lat);
        m.put("endLgtLat", e.lgt + "," + e.lat);
        m.put("driverInfo", di);
        m.put("passInfo", pass);
        m.put("priceDetail", prices);
        return ok(m, null);
    }

    // ---------------------------------------------------------------- judgements, ads, notices

    private Object judgeLrj(StubServer.Call c) {
        List<Judgement> l = new ArrayList<>(st.judgements);
        l.sort(Comparator.comparingLong((Judgement x) -> x.createTime).reversed());
        List<Object> out = new ArrayList<>();
        for (Judgement j : l.subList(0, Math.min(PAGE, l.size()))) out.add(Views.judgement(st, c, j));
        return ok(null, out);
    }

    private Object activityAds(StubServer.Call c) {
        List<Object> l = new ArrayList<>();
        for (State.Ad a : st.ads) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("title", a.title);
            m.put("picture", c.url(a.picture));
            m.put("status", a.status);
            m.put("undercarriage", a.undercarriage);
            l.add(m);
        }
        return ok(null, l);
    }

    /** the caller's notices of a category ("" for all) that they have not cleared, newest first */
    private List<State.Notification> notices(StubServer.Call c, String type) {
        String me = c.person.personId;
        List<State.Notification> l = new ArrayList<>();
        for (State.Notification n : st.notifications) {
            boolean mine = n.personId == null || n.personId.isEmpty() || n.personId.equals(me);
            if (mine && !n.deletedBy.contains(me) && (type.isEmpty() || type.equals(n.type))) l.add(n);
        }
        l.sort(Comparator.comparingLong((State.Notification n) -> n.createTime).reversed());
        return l;
    }

    /** unread count per category: "1" 消息通知, "2" 订单消息, "3" 广播 (none are sent) */
    private Object nfLrc(StubServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (String type : Arrays.asList("1", "2", "3")) {
            int count = 0;
            for (State.Notification n : notices(c, type)) if (!n.readBy.contains(c.person.personId)) count++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", type);
            m.put("count", count);
            out.add(m);
        }
        return ok(null, out);
    }

    /** the notices of one category; they count as read from now on */
    private Object nfIn(StubServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (State.Notification n : notices(c, c.get("type"))) {
            n.readBy.add(c.person.personId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", n.id);
            m.put("title", n.title);
            m.put("content", n.content);
            m.put("createTime", n.createTime);
            out.add(m);
        }
        return ok(null, out);
    }

    /** clears the caller's notices of one category */
    private Object nfDnb(StubServer.Call c) {
        if (c.get("type").isEmpty()) return fail(400, "请选择消息类型");
        for (State.Notification n : notices(c, c.get("type"))) n.deletedBy.add(c.person.personId);
        return ok(null, null);
    }

    private Object informationList(StubServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (State.Info i : st.information) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", i.content);
            out.add(m);
        }
        return ok(null, out);
    }

    // ---------------------------------------------------------------- positions

    private Object geoIgbe(StubServer.Call c) {
        double[] p = lngLat(c.get("lgtLat"));
        if (p == null) return fail(400, "位置格式错误");
        c.person.lgt = c.get("lgtLat").split(",")[0].trim();
        c.person.lat = c.get("lgtLat").split(",")[1].trim();
        return ok(null, null);
    }

    /** the journey group of an order: driver position and every passenger's position and status */
    private Object geoLpg(StubServer.Call c) {
        Journey j = st.journeyOf(c.get("orderNum"));
        String me = c.person.personId;
        if (j == null || (!j.driverId.equals(me) && j.orders.stream().noneMatch(o -> o.personId.equals(me)))) return fail(404, "行程不存在");
        Station s = st.stations.get(j.startId);
        Person d = st.person(j.driverId);
        Map<String, Object> di = new LinkedHashMap<>();
        di.put("personId", d.personId);
        di.put("nickName", d.nickName);
        di.put("avatar", c.url(d.avatar));
        di.put("lat", d.lat.isEmpty() ? s.lat : d.lat);
        di.put("lgt", d.lgt.isEmpty() ? s.lgt : d.lgt);
        List<Object> pass = new ArrayList<>();
        for (Order o : j.orders) {
            Person p = st.person(o.personId);
            Map<String, Object> pi = new LinkedHashMap<>();
            pi.put("personId", p.personId);
            pi.put("nickName", p.nickName);
            pi.put("avatar", c.url(p.avatar));
            pi.put("seatNum", o.seatNum);
            pi.put("confirmStatus", o.confirmStatus);
            pi.put("lat", p.lat.isEmpty() ? s.lat : p.lat);
            pi.put("lgt", p.lgt.isEmpty() ? s.lgt : p.lgt);
            pass.add(pi);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("driverInfo", di);
        m.put("passInfo", pass);
        return ok(null, m);
    }

    // ---------------------------------------------------------------- helpers

    /** ends the journey when every passenger order is ended or cancelled (push 5, or 19 when all cancelled) */
    private void settle(Journey j) {
        if (!"open".equals(j.status) || j.orders.isEmpty()) return;
        boolean anyEnded = false;
        for (Order o : j.orders) {
            if (o.confirmStatus != ENDED && o.confirmStatus != CANCELLED) return;
            anyEnded |= o.confirmStatus == ENDED;
        }
        j.status = anyEnded ? "ended" : "cancelled";
        st.offers.remove(j.driverId);
        st.push(j.driverId, anyEnded ? 5 : 19, message(j.orderNum, j.driverId));
    }

    private Map<String, Object> lockedPush(Journey j, Order o) {
        Station s = st.stations.get(j.startId), e = st.stations.get(j.destId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lockTime", o.lockTime);
        m.put("confirmOnStationTime", o.confirmOnStationTime);
        m.put("confirmOnCarTime", o.confirmOnCarTime);
        m.put("start", latLgt(s));
        m.put("end", latLgt(e));
        m.put("groupId", j.groupId == null ? "" : j.groupId);
        m.put("openSeat", j.openSeat);
        m.put("seat", j.seat);
        m.put("seatNum", o.seatNum);
        m.put("driverId", j.driverId);
        m.put("carId", j.carId);
        m.put("orderNum", o.orderNum);
        m.put("message", message(o.orderNum, j.driverId));
        return m;
    }

    private static Map<String, Object> latLgt(Station s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lat", s.lat);
        m.put("lgt", s.lgt);
        return m;
    }

    /** push data with the "message" object the app's receiver hands on */
    private static Map<String, Object> message(String orderNum, String personId) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("orderNum", orderNum);
        msg.put("personId", personId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", msg);
        return m;
    }

    private Map<String, Object> orderSummary(StubServer.Call c, Order o) {
        Journey j = st.journeys.get(o.parentOrderNum);
        Map<String, Object> m = journeySummary(c, j);
        m.put("orderNum", o.orderNum);
        m.put("isDriver", "0");
        m.put("confirmStatus", String.valueOf(o.confirmStatus));
        m.put("seatNum", o.seatNum);
        return m;
    }

    private Map<String, Object> journeySummary(StubServer.Call c, Journey j) {
        Station s = st.stations.get(j.startId), e = st.stations.get(j.destId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNum", j.orderNum);
        m.put("isDriver", "1");
        m.put("confirmStatus", "0");
        m.put("startId", j.startId);
        m.put("endId", j.destId);
        m.put("startName", s.stationName);
        m.put("endName", e.stationName);
        m.put("startLat", s.lat);
        m.put("startLgt", s.lgt);
        m.put("endLat", e.lat);
        m.put("endLgt", e.lgt);
        m.put("openSeat", j.openSeat);
        m.put("seat", j.seat);
        m.put("driverId", j.driverId);
        m.put("carId", j.carId);
        m.put("groupId", j.groupId == null ? "" : j.groupId);
        return m;
    }

    private static Map<String, Object> over() {
        return fail(JOURNEY_OVER, "行程已结束");
    }

    private Order ownOrder(StubServer.Call c) {
        Order o = st.orders.get(c.get("orderNum"));
        return o != null && o.personId.equals(c.person.personId) ? o : null;
    }

    /** a passenger order of the person that is neither ended nor cancelled */
    private Order activeOrder(String personId) {
        for (Order o : st.orders.values()) {
            if (o.personId.equals(personId) && o.confirmStatus != ENDED && o.confirmStatus != CANCELLED) return o;
        }
        return null;
    }

    /** a demand still waiting and renewed within State.DEMAND_MS */
    private static boolean waiting(Demand d) {
        return "waiting".equals(d.status) && System.currentTimeMillis() - d.created <= State.DEMAND_MS;
    }

    private Journey openJourney(String driverId) {
        for (Journey j : st.journeys.values()) if (j.driverId.equals(driverId) && "open".equals(j.status)) return j;
        return null;
    }

    private static boolean seatTaken(Journey j, String seat) {
        if (j == null) return false;
        for (Order o : j.orders) if (o.seatNum.equals(seat) && o.confirmStatus != CANCELLED) return true;
        return false;
    }

    private double journeyPrice(Journey j) {
        double sum = 0;
        for (Order o : j.orders) if (o.confirmStatus != CANCELLED) sum += o.price;
        return Double.parseDouble(money(sum));
    }

    /** waiting passengers for an offer: same start and destination, best preference score first, then oldest */
    private List<Person> candidates(Offer o) {
        List<Demand> ds = new ArrayList<>();
        for (Demand d : st.demands.values()) {
            if (waiting(d) && d.startId.equals(o.startId) && d.destId.equals(o.destId) && !d.personId.equals(o.driverId)) ds.add(d);
        }
        Person driver = st.person(o.driverId);
        ds.sort(Comparator.comparingInt((Demand d) -> -preferenceScore(driver, st.person(d.personId))).thenComparingLong(d -> d.created));
        List<Person> l = new ArrayList<>();
        for (Demand d : ds) l.add(st.person(d.personId));
        return l;
    }

    private Map<String, Object> candidate(StubServer.Call c, Offer o, Person p, String seatNum) {
        Map<String, String> pref = p.preference;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("personId", p.personId);
        m.put("seatNum", seatNum);
        m.put("nickName", p.nickName);
        m.put("avatar", c.url(p.avatar));
        m.put("gender", p.gender);
        m.put("luggage", pref.getOrDefault("luggage", "0"));
        m.put("pet", pref.getOrDefault("pet", "0"));
        m.put("baby", pref.getOrDefault("baby", "0"));
        m.put("preferenceScore", String.valueOf(preferenceScore(st.person(o.driverId), p)));
        m.put("dPriceByOnePass", money(st.fare(o.startId, o.destId).price));
        m.put("nice", c.url(p.niceUrl));
        m.put("decade", p.decade);
        m.put("nativePlace", p.nativePlace);
        m.put("occupation", p.occupation);
        String latest = "";
        long at = Long.MIN_VALUE;
        int good = 0;
        for (Judgement j : st.judgements) {
            if (!j.beJPId.equals(p.personId)) continue;
            if (j.score >= 4) good++;
            if (j.createTime > at && j.judgeDetail != null && !j.judgeDetail.isEmpty()) {
                at = j.createTime;
                latest = j.judgeDetail;
            }
        }
        m.put("judgeContent", latest);
        m.put("favor", String.valueOf(good));
        m.put("signature", p.signature);
        m.put("ticket", o.ticket);
        List<Object> medal = new ArrayList<>();
        for (String icon : p.listIcon) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("icon", c.url(icon));
            medal.add(x);
        }
        m.put("medal", medal);
        return m;
    }

    /** how well a passenger fits the driver's preference, 0–100 */
    static int preferenceScore(Person driver, Person p) {
        Map<String, String> dp = driver.preference, pp = p.preference;
        int score = 100;
        String g = dp.getOrDefault("gender", "3");
        if ((g.equals("1") || g.equals("2")) && !g.equals(p.gender)) score -= 30;
        String dec = dp.getOrDefault("decade", "");
        if (!dec.isEmpty() && !Arrays.asList(dec.split(",")).contains("101") && !Arrays.asList(dec.split(",")).contains(p.decade)) score -= 30;
        for (String k : Arrays.asList("luggage", "pet", "baby")) {
            if ("1".equals(pp.get(k)) && "0".equals(dp.getOrDefault(k, "1"))) score -= 15;
        }
        return Math.max(0, score);
    }

    private boolean usable(Coupon cp, String personId, double price) {
        long now = System.currentTimeMillis() / 1000;
        return cp.ownerId.equals(personId) && cp.validAt(now)
                && price >= cp.amountOff / 100.0 && price >= cp.amountAvailable / 100.0;
    }

    private boolean judged(String rater, String rated, Journey j) {
        if (rater.equals(rated)) return true;
        for (Judgement x : st.judgements) {
            if (x.jPId.equals(rater) && x.beJPId.equals(rated) && x.orderNum != null && st.journeyOf(x.orderNum) == j) return true;
        }
        return false;
    }

    private Map<String, Object> personRef(String personId, String isDriver) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pId", personId);
        m.put("isDriver", isDriver);
        return m;
    }

    private List<Station> sortedByDistance(double[] at, boolean start) {
        List<Station> l = new ArrayList<>();
        for (Station s : st.stations.values()) if (start ? s.start : s.end) l.add(s);
        if (at != null) l.sort(Comparator.comparingDouble(s -> km(at[1], at[0], Double.parseDouble(s.lat), Double.parseDouble(s.lgt))));
        return l;
    }

    private String name(String stationId) {
        Station s = st.stations.get(stationId);
        return s == null ? "" : s.stationName;
    }

    static List<String> seats(String openSeat) {
        List<String> l = new ArrayList<>();
        for (String x : openSeat.split(",")) {
            String t = x.trim().toUpperCase(Locale.ROOT);
            if (!t.isEmpty() && !l.contains(t)) l.add(t);
        }
        return l;
    }

    /** "lng,lat" → {lng, lat}; null when it is not two numbers */
    static double[] lngLat(String s) {
        String[] p = s.split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double km(double lat1, double lgt1, double lat2, double lgt2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1), dLgt = Math.toRadians(lgt2 - lgt1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLgt / 2) * Math.sin(dLgt / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static long parseLong(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String token(int n) {
        String abc = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(abc.charAt(RANDOM.nextInt(abc.length())));
        return b.toString();
    }
}
