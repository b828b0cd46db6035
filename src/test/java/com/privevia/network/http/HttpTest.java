/*
 * Runs the Http client against a local JDK HttpServer and checks the requests it sends and how
 * results come back. The handler records each request in requests, numbers the replies through
 * count and answers with JSON whose count is that number. Recorder collects the callbacks and
 * pumps the main looper while waiting, because results are posted there. The /slow path and gate
 * let one test hold the server back while it checks what the client returns from its cache.
 */
package com.privevia.network.http;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Http against a JDK HttpServer on 127.0.0.1; ToolsApplication has run BaseApi.initHttp.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /**
     * Target type for the JSON replies; its public fields match the name and count keys.
     */
    public static class Item {
        public String name;
        public int count;
    }

    private HttpServer server;
    private String base;
    private final AtomicInteger count = new AtomicInteger();
    private final List<String[]> requests = new ArrayList<>();
    /**
     * Stays closed until the cache test opens it, so the second /slow request blocks in the
     * handler.
     */
    private final CountDownLatch gate = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String path = exchange.getRequestURI().getPath();
            synchronized (requests) {
                // Index order used by the tests: 0 method, 1 raw query, 2 Keep-Alive, 3
                // Content-Type, 4 body.
                requests.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Keep-Alive"),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body.toString("UTF-8")});
            }
            int n = count.incrementAndGet();
            // Only a /slow request after the first waits, at most five seconds, so the first reply
            // fills the cache at once and the second stays pending.
            if (path.equals("/slow") && n > 1) {
                try {
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] out = ("{\"name\":\"item\",\"count\":" + n + "}").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Token", "abc");
            // /error answers 500 with the same body; every other path answers 200.
            exchange.sendResponseHeaders(path.equals("/error") ? 500 : 200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getSendsQueryAndCommonHeaderAndDeliversOnMainThread() {
        Recorder recorder = new Recorder();
        // The space and the UTF-8 city value are percent-encoded, and params follow the existing
        // query in call order.
        Http.get(base + "/echo?q=a b").param("city", "北京").param("page", "2").enqueue(Item.class, recorder);
        recorder.await();

        assertEquals(1, recorder.items.size());
        assertEquals("item", recorder.items.get(0).name);
        assertEquals("abc", recorder.headers.get("Token"));
        assertTrue(recorder.onMainThread);
        String[] request = requests.get(0);
        assertEquals("GET", request[0]);
        assertEquals("q=a%20b&city=%E5%8C%97%E4%BA%AC&page=2", request[1]);
        // The client sent a Keep-Alive header with the value 4 on this GET.
        assertEquals("4", request[2]);
    }

    @Test
    public void postSendsFormAndJson() {
        Recorder form = new Recorder();
        Http.post(base + "/form").param("user", "tom").param("age", "9").enqueue(Item.class, form);
        form.await();
        Recorder json = new Recorder();
        Http.post(base + "/json").param("user", "tom").asJson().enqueue(Item.class, json);
        json.await();

        assertEquals(1, form.items.size());
        assertEquals("POST", requests.get(0)[0]);
        // Plain params go as a form body in call order, while asJson sends the same param as a
        // JSON object.
        assertEquals("application/x-www-form-urlencoded", requests.get(0)[3]);
        assertEquals("user=tom&age=9", requests.get(0)[4]);
        assertEquals(1, json.items.size());
        assertTrue(requests.get(1)[3].startsWith("application/json"));
        assertEquals("{\"user\":\"tom\"}", requests.get(1)[4]);
    }

    @Test
    public void serverErrorAndRefusedConnectionReachOnFailure() {
        Recorder error = new Recorder();
        Http.get(base + "/error").enqueue(Item.class, error);
        error.await();
        assertEquals(1, error.failures.size());
        // A 500 reply reaches onFailure with the status in its message and delivers no item.
        assertTrue(error.failures.get(0).getMessage().contains("500"));
        assertTrue(error.items.isEmpty());

        // With the server stopped the connection fails, and the failure still arrives on the main
        // thread.
        server.stop(0);
        Recorder refused = new Recorder();
        Http.get(base + "/echo").enqueue(Item.class, refused);
        refused.await();
        assertEquals(1, refused.failures.size());
        assertTrue(refused.onMainThread);
    }

    @Test
    public void secondGetReturnsCacheAtOnceAndExecuteFallsBackToCache() {
        Recorder first = new Recorder();
        Http.get(base + "/slow").enqueue(Item.class, first);
        first.await();
        assertEquals(1, first.items.get(0).count);

        Recorder second = new Recorder();
        // While the second request waits on gate, enqueue already returns the item cached from the
        // first reply, count 1; opening the gate then delivers the fresh reply, count 2.
        Item cached = Http.get(base + "/slow").enqueue(Item.class, second);
        assertEquals(1, cached.count);
        gate.countDown();
        second.await();
        assertEquals(2, second.items.get(0).count);

        server.stop(0);
        // With the server down, execute returns the cached reply, which the second request updated
        // to count 2.
        assertEquals(2, Http.get(base + "/slow").execute(Item.class).count);
    }

    @Test
    public void cacheWithoutAFileWritesAndReadsNothing() {
        // Built with an empty path, the cache reports a failed write and reads back an empty
        // string.
        Cache cache = new Cache("");
        assertFalse(cache.write("{\"name\":\"item\"}"));
        assertEquals("", cache.read());
    }

    /**
     * Collects the outcome of one request; await stops at the first success or failure.
     */
    private static class Recorder implements RequestCallback<Item> {
        final List<Item> items = new ArrayList<>();
        final List<HttpException> failures = new ArrayList<>();
        Map<String, String> headers;
        boolean onMainThread;

        @Override
        public void onStart(Http http) {
        }

        @Override
        public void onSuccess(Item item, Map<String, String> headers) {
            items.add(item);
            this.headers = headers;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(HttpException e) {
            failures.add(e);
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Idles the main looper every 10 ms until a success or failure arrives or ten seconds
         * pass, since callbacks posted to the main thread run only when it is idled. A timeout
         * returns quietly and leaves the assertions to fail.
         */
        void await() {
            long end = System.currentTimeMillis() + 10000;
            while (items.isEmpty() && failures.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
