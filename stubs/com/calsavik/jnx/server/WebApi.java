// Stand-in for the backend's API used by the bundled web pages (login, profile, ratings, upload), see StubServer.
package com.calsavik.jnx.server;

import com.calsavik.jnx.server.State.Journey;
import com.calsavik.jnx.server.State.Judgement;
import com.calsavik.jnx.server.State.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.calsavik.jnx.server.StubServer.fail;
import static com.calsavik.jnx.server.StubServer.ok;

/**
 * Paths (form POST or JSON body; X-Token header where marked), answers in the usual envelope, payload in data:
 * <pre>
 * user/login      phone, password                      → {token, personId, imToken, nickName, avatar}; 401 on a wrong phone/password
 * person/info     (token)                              → own profile (with phone, defaultWay)
 * person/update   (token) nickName, avatar, gender, decade, nativePlace, occupation, signature (any subset) → own profile
 * person/public   id                                   → another person's public profile
 * judge/list      personId, pageNum                    → {personId, count, score, list: [rating…]} ratings the person received
 * judge/order     (token) orderNum                     → {orderNum, role, over, startSite, endSite, parties: [{personId, nickName, avatar, role, judged}]}
 * judge/add       (token) orderNum, beJPId (rated person; may be left out when a passenger rates the driver), score 1–5, judgeDetail → the rating
 * file/upload     multipart file part, or field file = base64 (data: URL allowed) → {url}
 * </pre>
 */
final class WebApi {
    private static final List<String> DECADES = Arrays.asList("00", "50", "60", "70", "80", "90", "old");

    private final State st;

    private WebApi(State st) {
        this.st = st;
    }

    static void register(StubServer s) {
        WebApi w = new WebApi(s.state());
        w.add(s, "user/login", false, w::login);
        w.add(s, "person/info", true, c -> ok(Views.profile(w.st, c, c.person, true), null));
        w.add(s, "person/update", true, w::update);
        w.add(s, "person/public", false, w::publicProfile);
        w.add(s, "judge/list", false, w::ratings);
        w.add(s, "judge/order", true, w::orderParties);
        w.add(s, "judge/add", true, w::addRating);
        w.add(s, "file/upload", false, w::upload);
    }

    private void add(StubServer s, String path, boolean needsToken, StubServer.Handler h) {
        s.route(path, needsToken, c -> {
            synchronized (st) {
                return h.handle(c);
            }
        });
    }

    private Object login(StubServer.Call c) {
        Person p = st.byPhone(c.get("phone").trim());
        if (p == null || !p.password.equals(c.get("password"))) return fail(401, "手机号或密码错误");
        if (p.token == null || p.token.isEmpty()) p.token = "tk-" + AppApi.token(16);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", p.token);
        m.put("personId", p.personId);
        m.put("imToken", p.imToken);
        m.put("nickName", p.nickName);
        m.put("avatar", c.url(p.avatar));
        return ok(m, null);
    }

    /** checks every given field first, then stores them all */
    private Object update(StubServer.Call c) {
        Person p = c.person;
        Map<String, String> f = c.form;
        String nick = c.get("nickName").trim();
        if (f.containsKey("nickName") && (nick.isEmpty() || nick.length() > 20)) return fail(400, "昵称长度应为1到20个字");
        if (f.containsKey("gender") && !c.get("gender").equals("1") && !c.get("gender").equals("2")) return fail(400, "性别不正确");
        if (f.containsKey("decade") && !c.get("decade").isEmpty() && !DECADES.contains(c.get("decade"))) return fail(400, "年代不正确");
        if (f.containsKey("nativePlace") && !code(c.get("nativePlace"), 34)) return fail(400, "籍贯不正确");
        if (f.containsKey("occupation") && !code(c.get("occupation"), 18)) return fail(400, "职业不正确");
        if (f.containsKey("signature") && c.get("signature").length() > 60) return fail(400, "签名不能超过60个字");
        String a = c.get("avatar").trim();
        int i = a.indexOf("/img/");
        String local = i >= 0 ? a.substring(i + 5) : a;
        boolean served = Images.png(local) != null;
        if (f.containsKey("avatar") && !served && !a.startsWith("http")) return fail(400, "头像地址不正确");
        if (f.containsKey("nickName")) p.nickName = nick;
        if (f.containsKey("gender")) p.gender = c.get("gender");
        if (f.containsKey("decade")) p.decade = c.get("decade");
        if (f.containsKey("nativePlace")) p.nativePlace = c.get("nativePlace");
        if (f.containsKey("occupation")) p.occupation = c.get("occupation");
        if (f.containsKey("signature")) p.signature = c.get("signature");
        if (f.containsKey("avatar")) p.avatar = served ? local : a;
        return ok(Views.profile(st, c, p, true), null);
    }

    private Object publicProfile(StubServer.Call c) {
        Person p = st.person(c.get("id"));
        if (p == null) return fail(404, "用户不存在");
        return ok(Views.profile(st, c, p, false), null);
    }

    private Object ratings(StubServer.Call c) {
        Person p = st.person(c.get("personId"));
        if (p == null) return fail(404, "用户不存在");
        List<Judgement> l = new ArrayList<>();
        int sum = 0;
        for (Judgement j : st.judgements) {
            if (j.beJPId.equals(p.personId)) {
                l.add(j);
                sum += j.score;
            }
        }
        l.sort(Comparator.comparingLong((Judgement j) -> j.createTime).reversed());
        int page = Math.max(1, AppApi.parseInt(c.get("pageNum"), 1));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * AppApi.PAGE; i < Math.min(l.size(), page * AppApi.PAGE); i++) out.add(Views.judgement(st, c, l.get(i)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("personId", p.personId);
        m.put("count", l.size());
        m.put("score", l.isEmpty() ? "0.0" : String.format(java.util.Locale.ROOT, "%.1f", sum / (double) l.size()));
        m.put("list", out);
        return ok(m, null);
    }

    /** the other parties of one of the caller's orders, with whether the caller has rated each */
    private Object orderParties(StubServer.Call c) {
        Journey j = ownJourney(c);
        if (j == null) return fail(404, "行程不存在");
        String me = c.person.personId;
        List<Object> parties = new ArrayList<>();
        for (String id : others(j, me)) {
            Person p = st.person(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("personId", id);
            m.put("nickName", p.nickName);
            m.put("avatar", c.url(p.avatar));
            m.put("role", id.equals(j.driverId) ? State.DRIVER : State.PASSENGER);
            m.put("judged", judged(me, id, j));
            parties.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNum", c.get("orderNum"));
        m.put("role", j.driverId.equals(me) ? State.DRIVER : State.PASSENGER);
        m.put("over", over(j, me));
        m.put("startSite", station(j.startId));
        m.put("endSite", station(j.destId));
        m.put("parties", parties);
        return ok(m, null);
    }

    /** rates another party of a finished journey of the caller, once per person and journey */
    private Object addRating(StubServer.Call c) {
        Journey j = ownJourney(c);
        if (j == null) return fail(404, "行程不存在");
        String me = c.person.personId;
        if (!over(j, me)) return fail(400, "行程结束后才能评价");
        List<String> others = others(j, me);
        String rated = c.get("beJPId").isEmpty() && !j.driverId.equals(me) ? j.driverId : c.get("beJPId");
        if (!others.contains(rated)) return fail(400, "只能评价同行程的人");
        if (judged(me, rated, j)) return fail(400, "已经评价过了");
        int score = AppApi.parseInt(c.get("score"), 0);
        if (score < 1 || score > 5) return fail(400, "评分应为1到5");
        if (c.get("judgeDetail").length() > 200) return fail(400, "评价不能超过200个字");
        Judgement x = new Judgement();
        x.jPId = me;
        x.beJPId = rated;
        x.judgeRoleCode = j.driverId.equals(me) ? State.DRIVER : State.PASSENGER;
        x.beJudgedRoleCode = j.driverId.equals(rated) ? State.DRIVER : State.PASSENGER;
        x.score = score;
        x.judgeDetail = c.get("judgeDetail");
        x.startId = j.startId;
        x.endId = j.destId;
        x.orderNum = c.get("orderNum");
        x.createTime = System.currentTimeMillis();
        st.judgements.add(x);
        return ok(Views.judgement(st, c, x), null);
    }

    private Object upload(StubServer.Call c) {
        byte[] bytes = null;
        if (!c.files.isEmpty()) bytes = c.files.values().iterator().next();
        else if (!c.get("file").isEmpty()) {
            String v = c.get("file");
            int comma = v.startsWith("data:") ? v.indexOf(',') : -1;
            try {
                bytes = Base64.getDecoder().decode(v.substring(comma + 1).trim());
            } catch (IllegalArgumentException e) {
                return fail(400, "文件内容不正确");
            }
        }
        if (bytes == null || bytes.length == 0) return fail(400, "没有收到文件");
        if (bytes.length > 5 * 1024 * 1024) return fail(413, "文件过大");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", c.url(Images.store(bytes)));
        return ok(m, null);
    }

    /** the journey of the caller's own order (passenger order or driver's parent order) */
    private Journey ownJourney(StubServer.Call c) {
        String num = c.get("orderNum");
        String me = c.person.personId;
        Journey j = st.journeys.get(num);
        if (j != null) return j.driverId.equals(me) ? j : null;
        Order o = st.orders.get(num);
        return o != null && o.personId.equals(me) ? st.journeys.get(o.parentOrderNum) : null;
    }

    /** the other persons of the journey who rode (orders not cancelled), driver first */
    private List<String> others(Journey j, String me) {
        List<String> l = new ArrayList<>();
        if (!j.driverId.equals(me)) l.add(j.driverId);
        for (Order o : j.orders) {
            if (o.confirmStatus != State.CANCELLED && !o.personId.equals(me) && !l.contains(o.personId)) l.add(o.personId);
        }
        return l;
    }

    private boolean over(Journey j, String me) {
        if (j.driverId.equals(me)) return "ended".equals(j.status);
        for (Order o : j.orders) if (o.personId.equals(me) && o.confirmStatus == State.ENDED) return true;
        return false;
    }

    private boolean judged(String rater, String rated, Journey j) {
        for (Judgement x : st.judgements) {
            if (x.jPId.equals(rater) && x.beJPId.equals(rated) && x.orderNum != null && st.journeyOf(x.orderNum) == j) return true;
        }
        return false;
    }

    private String station(String id) {
        State.Station s = st.stations.get(id);
        return s == null ? "" : s.stationName;
    }

    private static boolean code(String v, int max) {
        if (v.isEmpty()) return true;
        int n = AppApi.parseInt(v, -1);
        return n >= 1 && n <= max;
    }
}
