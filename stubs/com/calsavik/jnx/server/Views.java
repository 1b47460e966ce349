// Stand-in for the backend's JSON views of its records (server stand-in, see StubServer).
package com.calsavik.jnx.server;

import com.calsavik.jnx.server.State.Car;
import com.calsavik.jnx.server.State.Coupon;
import com.calsavik.jnx.server.State.Judgement;
import com.calsavik.jnx.server.State.Station;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Views {
    private Views() {
    }

    /** a station; all fields "" when there is none (the app dereferences both home stations) */
    static Map<String, Object> station(Station s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stationId", s == null ? "" : s.stationId);
        m.put("stationName", s == null ? "" : s.stationName);
        m.put("lat", s == null ? "" : s.lat);
        m.put("lgt", s == null ? "" : s.lgt);
        m.put("isValid", s == null ? "" : s.isValid);
        return m;
    }

    static Map<String, Object> car(StubServer.Call c, Car car) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("carId", car.carId);
        m.put("carName", car.carName);
        m.put("seat", car.seat);
        m.put("color", car.color);
        m.put("age", car.age);
        m.put("carRank", car.carRank);
        m.put("licensePlateNum", car.licensePlateNum);
        m.put("front45Pic", c.url(car.front45Pic));
        return m;
    }

    static Map<String, Object> preference(Person p) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"gender", "decade", "luggage", "pet", "baby"}) {
            String dflt = k.equals("gender") ? "3" : k.equals("decade") ? "" : "0";
            m.put(k, p.preference.getOrDefault(k, dflt));
        }
        return m;
    }

    /** the profile fields shown in rows about a person (journey detail) */
    static Map<String, Object> personRow(StubServer.Call c, Person p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pId", p.personId);
        m.put("avatar", c.url(p.avatar));
        m.put("nickName", p.nickName);
        m.put("gender", p.gender);
        m.put("decade", p.decade);
        m.put("nativePlace", p.nativePlace);
        m.put("occupation", p.occupation);
        m.put("niceUrl", c.url(p.niceUrl));
        List<String> icons = new ArrayList<>();
        for (String i : p.listIcon) icons.add(c.url(i));
        m.put("listIcon", icons);
        return m;
    }

    /** a person's profile; own = with the private fields (phone, default pay way) */
    static Map<String, Object> profile(State st, StubServer.Call c, Person p, boolean own) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("personId", p.personId);
        m.put("nickName", p.nickName);
        m.put("avatar", c.url(p.avatar));
        m.put("gender", p.gender);
        m.put("decade", p.decade);
        m.put("nativePlace", p.nativePlace);
        m.put("occupation", p.occupation);
        m.put("signature", p.signature);
        m.put("niceUrl", c.url(p.niceUrl));
        List<String> icons = new ArrayList<>();
        for (String i : p.listIcon) icons.add(c.url(i));
        m.put("listIcon", icons);
        m.put("isDriver", p.isDriver);
        m.put("rideCount", p.rides + st.finishedRides(p.personId));
        m.put("driveCount", p.drives + st.finishedDrives(p.personId));
        int n = 0, sum = 0;
        for (Judgement j : st.judgements) {
            if (j.beJPId.equals(p.personId)) {
                n++;
                sum += j.score;
            }
        }
        m.put("judgeCount", n);
        m.put("score", n == 0 ? "0.0" : String.format(java.util.Locale.ROOT, "%.1f", sum / (double) n));
        List<Object> cars = new ArrayList<>();
        for (Car car : st.carsOf(p.personId)) cars.add(car(c, car));
        m.put("cars", cars);
        if (own) {
            m.put("phone", p.phone);
            m.put("defaultWay", p.defaultWay);
        }
        return m;
    }

    static Map<String, Object> coupon(Coupon cp) {
        // Each seeded coupon has a template of its own, whose window is the coupon's.
        Map<String, Object> exp = new LinkedHashMap<>();
        exp.put("timeStart", cp.timeStart);
        exp.put("timeEnd", cp.timeEnd);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("name", cp.name);
        t.put("amountOff", String.valueOf(cp.amountOff));
        t.put("amountAvailable", String.valueOf(cp.amountAvailable));
        t.put("expiration", exp);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", cp.id);
        m.put("couponTemplate", t);
        m.put("timeStart", cp.timeStart);
        m.put("timeEnd", cp.timeEnd);
        m.put("redeemed", cp.redeemed);
        m.put("valid", cp.validAt(System.currentTimeMillis() / 1000));
        return m;
    }

    /** a rating with both persons (fields as the app's JudgeLrj.ContentBean) */
    static Map<String, Object> judgement(State st, StubServer.Call c, Judgement j) {
        Person a = st.person(j.jPId), b = st.person(j.beJPId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNum", j.orderNum == null ? "" : j.orderNum);
        m.put("score", j.score);
        m.put("judgeDetail", j.judgeDetail);
        m.put("createTime", j.createTime);
        Station s = st.stations.get(j.startId), e = st.stations.get(j.endId);
        m.put("startSite", s == null ? "" : s.stationName);
        m.put("endSite", e == null ? "" : e.stationName);
        String driverId = State.DRIVER.equals(j.judgeRoleCode) ? j.jPId : j.beJPId;
        List<Car> cars = st.carsOf(driverId);
        m.put("carName", cars.isEmpty() ? "" : cars.get(0).carName);
        m.put("jPId", a.personId);
        m.put("jNickName", a.nickName);
        m.put("jAvatar", c.url(a.avatar));
        m.put("jGender", a.gender);
        m.put("jNOrder", c.url(a.niceUrl));
        m.put("judgeRoleCode", j.judgeRoleCode);
        m.put("jRCount", a.rides + st.finishedRides(a.personId));
        m.put("jDCount", a.drives + st.finishedDrives(a.personId));
        m.put("beJPId", b.personId);
        m.put("beJNickName", b.nickName);
        m.put("beJAvatar", c.url(b.avatar));
        m.put("beJGender", b.gender);
        m.put("beJNOrder", c.url(b.niceUrl));
        m.put("beJudgedRoleCode", j.beJudgedRoleCode);
        m.put("beJRCount", b.rides + st.finishedRides(b.personId));
        m.put("beJDcount", b.drives + st.finishedDrives(b.personId));
        return m;
    }
}
