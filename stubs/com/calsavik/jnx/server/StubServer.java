// Stand-in for the app's backend server (the service behind YXService): JDK HttpServer on 127.0.0.1, JSON via Gson.
package com.calsavik.jnx.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int SUCCESS = 200;
    public static final int DEFAULT_PORT = 8765;

    public interface Handler {
        Object handle(Call c) throws Exception;
    }

    /** One request: form fields (form body, query string, JSON body or multipart text parts), caller, path. */
    public static final class Call {
        public final Map<String, String> form;
        /** the person of the X-Token header; null when logged out */
        public final Person person;
        /** path without the leading slash, e.g. "match/dcp" */
        public final String path;
        /** multipart file parts by field name */
        public final Map<String, byte[]> files;
        /** "http://host:port/" as the client addressed this server */
        public final String base;
        public final StubServer server;

        Call(Map<String, String> form, Person person, String path, Map<String, byte[]> files, String base, StubServer server) {
            this.form = form;
            this.person = person;
            this.path = path;
            this.files = files;
            this.base = base;
            this.server = server;
        }

        /** Form value or "" when absent. */
        public String get(String key) {
            String v = form.get(key);
            return v == null ? "" : v;
        }

        /** Absolute URL of a picture: a bare name is served from /img/, URLs stay as they are. */
        public String url(String picture) {
            if (picture == null || picture.isEmpty()) return "";
            if (picture.startsWith("http://") || picture.startsWith("https://")) return picture;
            return base + "img/" + picture;
        }
    }

    private static final class Route {
        final boolean needsToken;
        final Handler handler;

        Route(boolean needsToken, Handler handler) {
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final State state;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;
    private ExecutorService pool;

    private StubServer(State state) {
        this.state = state;
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(State.seeded());
            AppApi.register(s);
            WebApi.register(s);
            ChatRelay.register(s);
            WebPagesApi.register(s);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::exchange);
            s.pool = Executors.newFixedThreadPool(4);
            s.http.setExecutor(s.pool);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdown();
    }

    /** Port the server listens on (useful with start(0)). */
    public int port() {
        return http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void route(String path, boolean needsToken, Handler h) {
        synchronized (routes) {
            routes.put(path, new Route(needsToken, h));
        }
    }

    public static Map<String, Object> ok(Object data, Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", SUCCESS);
        m.put("message", "success");
        m.put("data", data);
        m.put("content", content);
        return m;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", null);
        m.put("content", null);
        return m;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("server stand-in on http://127.0.0.1:" + port + "/");
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            ex.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
            ex.getResponseHeaders().add("Access-Control-Allow-Headers", "X-Token, Content-Type");
            ex.getResponseHeaders().add("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
            if ("OPTIONS".equals(ex.getRequestMethod())) {
                send(ex, 204, null, null);
                return;
            }
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            if (path.startsWith("img/")) {
                byte[] png = Images.png(path.substring(4));
                if (png == null) send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", png);
                return;
            }
            Route r;
            synchronized (routes) {
                r = routes.get(path);
            }
            if (r == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), form);
            readBody(ex, form, files);
            Person p = state.byToken(ex.getRequestHeaders().getFirst("X-Token"));
            Object answer;
            if (r.needsToken && p == null) {
                answer = fail(401, "未登录");
            } else {
                String host = ex.getRequestHeaders().getFirst("Host");
                if (host == null) host = "127.0.0.1:" + port();
                Call c = new Call(form, p, path, files, "http://" + host + "/", this);
                answer = r.handler.handle(c);
            }
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, form, files);
        } else if (lower.startsWith("application/json")) {
            JsonElement el = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (el.isJsonObject()) {
                JsonObject o = el.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    form.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), form);
        }
    }
}
