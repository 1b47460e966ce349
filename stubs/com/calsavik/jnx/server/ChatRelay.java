// Stand-in for the chat and push services' server side (RongCloud IM, Aliyun push): discussions, private chats, unread counts and bound devices of the server stand-in.
package com.calsavik.jnx.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatRelay {
    /** error codes the chat stand-in (RongIMClient.ErrorCode) knows */
    static final int NOT_IN_DISCUSSION = 21406;
    static final int TOKEN_INCORRECT = 31004;

    private static final class Msg {
        String senderUserId, name, text;
        long sentTime;
    }

    private static final class Discussion {
        String id, name;
        final List<String> members = new ArrayList<>();
        final List<Msg> messages = new ArrayList<>();
    }

    /** a message as one person sees it: in which conversation */
    private static final class Delivery {
        final String type, targetId;
        final Msg msg;

        Delivery(String type, String targetId, Msg msg) {
            this.type = type;
            this.targetId = targetId;
            this.msg = msg;
        }
    }

    private final State state;
    private final Map<String, Discussion> discussions = new LinkedHashMap<>();
    /** private chats by the two person ids in order, "a|b" */
    private final Map<String, List<Msg>> privates = new LinkedHashMap<>();
    /** per person: messages received and not yet fetched */
    private final Map<String, List<Delivery>> inbox = new HashMap<>();
    /** per person: unread count by conversation "TYPE:targetId" */
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    /** push: device id to the account bound on it */
    private final Map<String, String> devices = new HashMap<>();
    private long seq = 0;

    private ChatRelay(State state) {
        this.state = state;
    }

    static void register(StubServer s) {
        ChatRelay r = new ChatRelay(s.state());
        s.route("chat/connect", false, c -> r.chat(c, (me) -> StubServer.ok(null, map("userId", me))));
        s.route("chat/discussion/create", false, c -> r.chat(c, (me) -> r.create(me, c.get("name"), ids(c))));
        s.route("chat/discussion/add", false, c -> r.chat(c, (me) -> r.add(me, c.get("discussionId"), ids(c))));
        s.route("chat/discussion/quit", false, c -> r.chat(c, (me) -> r.quit(me, c.get("discussionId"))));
        s.route("chat/send", false, c -> r.chat(c, (me) -> r.send(me, c.get("type"), c.get("targetId"), c.get("name"), c.get("text"))));
        s.route("chat/fetch", false, c -> r.chat(c, r::fetch));
        s.route("chat/unread", false, c -> r.chat(c, (me) -> StubServer.ok(null, r.unread(me).getOrDefault(c.get("type") + ":" + c.get("targetId"), 0))));
        s.route("chat/history", false, c -> r.chat(c, (me) -> r.history(me, c.get("type"), c.get("targetId"))));
        s.route("chat/conversations", false, c -> r.chat(c, (me) -> r.conversations(me, Arrays.asList(c.get("types").split(",")))));
        s.route("push/bind", false, r::bind);
        s.route("push/unbind", false, r::unbind);
        s.route("push/fetch", false, r::fetchPushes);
    }

    private interface ChatCall {
        Object handle(String me);
    }

    /** Runs a chat request of the person whose IM token it carries. */
    private synchronized Object chat(StubServer.Call c, ChatCall call) {
        String token = c.get("imToken");
        String me = null;
        synchronized (state) {
            for (Person p : state.persons.values()) {
                if (token.length() > 0 && token.equals(p.imToken)) {
                    me = p.personId;
                }
            }
        }
        if (me == null) {
            return StubServer.fail(TOKEN_INCORRECT, "token incorrect");
        }
        return call.handle(me);
    }

    private Object create(String me, String name, List<String> ids) {
        Discussion d = new Discussion();
        d.id = "discussion-" + (++seq);
        d.name = name;
        d.members.add(me);
        for (String id : ids) {
            if (!d.members.contains(id)) d.members.add(id);
        }
        discussions.put(d.id, d);
        return StubServer.ok(null, map("discussionId", d.id));
    }

    private Object add(String me, String discussionId, List<String> ids) {
        Discussion d = discussions.get(discussionId);
        if (d == null || !d.members.contains(me)) {
            return StubServer.fail(NOT_IN_DISCUSSION, "not in the discussion");
        }
        for (String id : ids) {
            if (!d.members.contains(id)) d.members.add(id);
        }
        return StubServer.ok(null, null);
    }

    private Object quit(String me, String discussionId) {
        Discussion d = discussions.get(discussionId);
        if (d == null || !d.members.remove(me)) {
            return StubServer.fail(NOT_IN_DISCUSSION, "not in the discussion");
        }
        unread(me).remove("DISCUSSION:" + discussionId);
        return StubServer.ok(null, null);
    }

    private Object send(String me, String type, String targetId, String name, String text) {
        Msg m = new Msg();
        m.senderUserId = me;
        m.name = name;
        m.text = text;
        m.sentTime = System.currentTimeMillis();
        if ("DISCUSSION".equals(type)) {
            Discussion d = discussions.get(targetId);
            if (d == null || !d.members.contains(me)) {
                return StubServer.fail(NOT_IN_DISCUSSION, "not in the discussion");
            }
            d.messages.add(m);
            for (String member : d.members) {
                if (!member.equals(me)) deliver(member, new Delivery(type, targetId, m));
            }
        } else if ("PRIVATE".equals(type) && targetId.length() > 0) {
            privates.computeIfAbsent(pair(me, targetId), k -> new ArrayList<>()).add(m);
            if (!targetId.equals(me)) deliver(targetId, new Delivery(type, me, m));
        } else {
            return StubServer.fail(400, "unknown conversation");
        }
        return StubServer.ok(null, map("sentTime", m.sentTime));
    }

    private void deliver(String personId, Delivery d) {
        inbox.computeIfAbsent(personId, k -> new ArrayList<>()).add(d);
        unread(personId).merge(d.type + ":" + d.targetId, 1, Integer::sum);
    }

    private Object fetch(String me) {
        List<Delivery> l = inbox.remove(me);
        List<Map<String, Object>> out = new ArrayList<>();
        if (l != null) {
            for (Delivery d : l) out.add(message(d));
        }
        return StubServer.ok(null, out);
    }

    /** The conversation's messages, oldest first; reading them clears its unread count. */
    private Object history(String me, String type, String targetId) {
        List<Msg> l;
        if ("DISCUSSION".equals(type)) {
            Discussion d = discussions.get(targetId);
            if (d == null || !d.members.contains(me)) {
                return StubServer.fail(NOT_IN_DISCUSSION, "not in the discussion");
            }
            l = d.messages;
        } else {
            l = privates.getOrDefault(pair(me, targetId), new ArrayList<>());
        }
        unread(me).remove(type + ":" + targetId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Msg m : l) out.add(message(new Delivery(type, targetId, m)));
        return StubServer.ok(null, out);
    }

    private Object conversations(String me, List<String> types) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (types.contains("DISCUSSION")) {
            for (Discussion d : discussions.values()) {
                if (d.members.contains(me)) out.add(conversation("DISCUSSION", d.id, d.name));
            }
        }
        if (types.contains("PRIVATE")) {
            for (String key : privates.keySet()) {
                String[] ids = key.split("\\|", -1);
                String other = ids[0].equals(me) ? ids[1] : ids[1].equals(me) ? ids[0] : null;
                if (other != null) {
                    Person p = state.person(other);
                    out.add(conversation("PRIVATE", other, p == null ? other : p.nickName));
                }
            }
        }
        return StubServer.ok(null, out);
    }

    private static Map<String, Object> conversation(String type, String targetId, String title) {
        Map<String, Object> c = map("type", type);
        c.put("targetId", targetId);
        c.put("title", title);
        return c;
    }

    private synchronized Object bind(StubServer.Call c) {
        if (c.get("deviceId").isEmpty() || c.get("account").isEmpty()) {
            return StubServer.fail(400, "deviceId and account needed");
        }
        devices.put(c.get("deviceId"), c.get("account"));
        return StubServer.ok(null, null);
    }

    private synchronized Object unbind(StubServer.Call c) {
        devices.remove(c.get("deviceId"));
        return StubServer.ok(null, null);
    }

    /** The queued pushes of the account bound on the device, each {type, title, content}. */
    private Object fetchPushes(StubServer.Call c) {
        String account;
        synchronized (this) {
            account = devices.get(c.get("deviceId"));
        }
        return StubServer.ok(null, account == null ? new ArrayList<>() : state.takePushes(account));
    }

    private Map<String, Integer> unread(String personId) {
        return unread.computeIfAbsent(personId, k -> new HashMap<>());
    }

    private static Map<String, Object> message(Delivery d) {
        Map<String, Object> m = map("type", d.type);
        m.put("targetId", d.targetId);
        m.put("senderUserId", d.msg.senderUserId);
        m.put("name", d.msg.name);
        m.put("text", d.msg.text);
        m.put("sentTime", d.msg.sentTime);
        return m;
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) <= 0 ? a + "|" + b : b + "|" + a;
    }

    private static List<String> ids(StubServer.Call c) {
        List<String> ids = new ArrayList<>();
        for (String id : c.get("userIds").split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
