/*
 * Tests `HomeApi.getHomeInfo` against a local HTTP server that returns one JSON body for "/ok" and
 * an error body for any other path. `fetch()` issues the request with a callback that stores a
 * one-line outcome. It then polls, idling the main looper between sleeps so that any callback
 * posted there can run, until an outcome appears or the time limit is reached. setUp starts a
 * fresh server for each test and tearDown stops it.
 */
package com.melmerix.tools.home;

import android.os.Looper;

import com.melmerix.tools.home.api.HomeApi;
import com.melmerix.tools.home.viewmodel.entity.HomeEntity;
import com.privevia.network.api.smart.ApiCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeApiTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; `base` reads the port back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The "/ok" body carries code 0 with a data object, and every other path gets code
                // 2 with a message. This lets one server exercise both callback branches.
                String body = exchange.getRequestURI().getPath().equals("/ok")
                        ? "{\"code\":0,\"msg\":\"ok\",\"data\":{\"name\":\"工具\"}}"
                        : "{\"code\":2,\"msg\":\"no home\"}";
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                // The declared length matches the encoded bytes, not the character count, because
                // the Chinese name takes more than one byte per character in UTF-8.
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String fetch(String path) throws InterruptedException {
        // A one-element array lets the anonymous callback write a result that this method can read
        // afterwards.
        final String[] outcome = new String[1];
        new HomeApi().getHomeInfo(base + path, new ApiCallback<HomeEntity>() {
            @Override
            public void onSuccess(HomeEntity entity) {
                outcome[0] = "data " + entity.name;
            }

            @Override
            public void onFail(String msg) {
                outcome[0] = "fail " + msg;
            }
        });
        // At most 250 rounds of 20 ms, about five seconds, before giving up. If no callback fires,
        // null is returned and the assertion fails.
        for (int i = 0; i < 250 && outcome[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }

    @Test
    public void homeInfoDeliversDataOrFails() throws InterruptedException {
        assertEquals("data 工具", fetch("/ok"));
        // The fail path passes the server's msg field through unchanged.
        assertEquals("fail no home", fetch("/other"));
    }
}
