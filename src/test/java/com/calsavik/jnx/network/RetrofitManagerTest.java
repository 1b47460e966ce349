/*
 * Runs a local HttpServer that records the X-Token header of each request, then sends requests
 * through the OkHttpClient that RetrofitManager.builder() stores in its static mOkHttpClient
 * field. The client is read by reflection so the real interceptor chain is exercised. JNXManager
 * state is set before each call: logged in with token t-1, then with an empty token. The recorded
 * list shows what header each request carried.
 */
package com.calsavik.jnx.network;

import com.calsavik.jnx.manager.JNXManager;
import com.galvitra.dpxlibrary.base.DPXApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** Every request rests on the interceptor: it sends the stored token as X-Token and lets a blank one through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DPXApp.class)
public class RetrofitManagerTest {

    @Test
    public void sendsTokenHeaderAndDoesNotDropBlankToken() throws Exception {
        List<String> tokens = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // String.valueOf turns a missing header into the text "null", so an absent header is
            // recorded rather than skipped.
            tokens.add(String.valueOf(ex.getRequestHeaders().getFirst("X-Token")));
            byte[] body = "{\"code\":200}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            // builder() must run first, since the static field read just below is read with a null
            // target and cast to the client.
            RetrofitManager.builder();
            Field field = RetrofitManager.class.getDeclaredField("mOkHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/judge/lrj";

            JNXManager.getInstance().setLogin(true);
            JNXManager.getInstance().setToken("t-1");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, response.code());
            }
            // With an empty token the request still reaches the server with status 200 and carries
            // no header, giving the second entry null.
            JNXManager.getInstance().setToken("");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, response.code());
            }
            assertEquals("[t-1, null]", tokens.toString());
        } finally {
            // stop(0) frees the port at once, even when an assertion above has failed.
            server.stop(0);
        }
    }
}
