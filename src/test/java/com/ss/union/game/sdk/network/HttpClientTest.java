/*
 * Tests HttpClient against a LocalServer. The server records each request, so a test can check
 * what was actually sent. It covers synchronous execute with a streamed body and cancelling by
 * tag, asynchronous execute delivering each body type, failures including a refused connection,
 * and the get and post helpers. Asynchronous results are awaited through the done latch of a
 * Recorder, which also turns the callbacks into a short trace of words.
 */
package com.ss.union.game.sdk.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ss.union.game.sdk.LocalServer;
import com.ss.union.game.sdk.core.network.http.client.request.RequestBuilder;
import com.ss.union.game.sdk.core.network.http.client.request.RequestCallback;
import com.ss.union.game.sdk.core.network.http.client.response.HttpResponse;
import com.ss.union.game.sdk.core.network.http.client.response.HttpResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * JUnit creates a new instance for each test method, so each test has its own server and
     * tearDown closes it. This field is why the constructor declares IOException.
     */
    private final LocalServer server = new LocalServer();

    public HttpClientTest() throws IOException {
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void requestReturnsTheResponseAndCancelEndsABlockedRead() throws Exception {
        server.serve("/file", 206, "application/octet-stream", new byte[]{1, 2, 3}).stall("/stall");
        HttpResponse response = HttpClient.request(server.url("/file")).header("Range", "bytes=0-").execute();
        assertEquals(206, response.code);
        // The header is looked up by its lowercase name.
        assertEquals("application/octet-stream", response.header("content-type"));
        assertArrayEquals(new byte[]{1, 2, 3}, readAll(((HttpResponseBody) response.body).byteStream()));
        // Checks that the Range header reached the server unchanged.
        assertEquals("bytes=0-", server.requests.get(0).headers.getFirst("Range"));

        HttpResponse stalled = HttpClient.request(server.url("/stall")).tag("job").execute();
        // The blocking read runs on another thread so that this thread can cancel it. FutureTask
        // keeps any exception the read throws.
        FutureTask<Integer> read = new FutureTask<>(() -> ((HttpResponseBody) stalled.body).byteStream().read());
        new Thread(read).start();
        // The 200 ms pause is meant to let the read block on /stall before cancel is called.
        Thread.sleep(200);
        HttpClient.cancel("job");
        try {
            // If the read returns, the test fails. An IOException from the read arrives as the
            // cause of the ExecutionException. If the read is still blocked after 5 seconds, get
            // throws TimeoutException and the test errors.
            read.get(5, TimeUnit.SECONDS);
            fail("read went on after cancel");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void asyncRequestHandsEachBodyTypeToTheCallback() throws Exception {
        server.serve("/s", 200, "text/plain", "hi".getBytes(UTF_8))
                .serve("/o", 200, "application/json", "{\"a\":1}".getBytes(UTF_8))
                .serve("/a", 200, "application/json", "[1,2]".getBytes(UTF_8));
        Recorder text = run("/s", String.class);
        assertEquals("start progress success finish", text.trace);
        assertEquals("hi", text.response.body);
        Recorder object = run("/o", JSONObject.class);
        assertEquals("start progress success finish", object.trace);
        assertEquals(1, ((JSONObject) object.response.body).getInt("a"));
        Recorder array = run("/a", JSONArray.class);
        assertEquals("start progress success finish", array.trace);
        assertEquals(2, ((JSONArray) array.response.body).getInt(1));
        Recorder raw = run("/s", HttpResponseBody.class);
        // An HttpResponseBody result has no progress step: the body is handed over as an unread
        // stream, which can still be read after the callback.
        assertEquals("start success finish", raw.trace);
        assertEquals("hi", new String(readAll(((HttpResponseBody) raw.response.body).byteStream()), UTF_8));
    }

    @Test
    public void asyncFailuresReachOnErrorAndANullCallbackIsAllowed() throws Exception {
        server.serve("/missing", 404, "text/plain", "no".getBytes(UTF_8))
                .serve("/broken", 500, "application/json", "{}".getBytes(UTF_8));
        Recorder missing = run("/missing", String.class);
        // A 404 still reports progress, then error rather than success, and the response carries
        // the code.
        assertEquals("start progress error finish", missing.trace);
        assertEquals(404, missing.response.code);
        assertEquals(500, run("/broken", JSONObject.class).response.code);
        Recorder raw = run("/missing", HttpResponseBody.class);
        assertEquals("start error finish", raw.trace);
        assertEquals("no", new String(readAll(((HttpResponseBody) raw.response.body).byteStream()), UTF_8));
        Recorder refused = run(closedUrl(), String.class);
        // A refused connection goes straight from start to error with code -1. It never reaches
        // the server, so it adds nothing to server.requests.
        assertEquals("start error finish", refused.trace);
        assertEquals(-1, refused.response.code);

        HttpClient.request(server.url("/missing")).execute(String.class, null);
        // With a null callback nothing can be awaited, so the loop polls every 20 ms for up to 5
        // seconds. It waits for a fourth recorded request: /missing, /broken and /missing raw came
        // earlier, and the refused call never arrived.
        for (long end = System.currentTimeMillis() + 5000; server.requests.size() < 4; Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
        }
    }

    @Test
    public void commonRequestsSendWhatWasSetAndSayWhatCameBack() throws Exception {
        server.serve("/get", 200, "text/plain", "ok".getBytes(UTF_8))
                .serve("/post", 500, "text/plain", "bad".getBytes(UTF_8));
        // With common params and signing turned off, the query the server sees is only x=1.
        var got = HttpClient.get(server.url("/get?x=1")).withCommonParams(false).withSign(false).execute();
        assertTrue(got.isSuccess());
        assertEquals("ok", got.body);
        assertEquals("GET x=1", server.requests.get(0).method + " " + server.requests.get(0).query);

        var posted = HttpClient.post(server.url("/post"))
                .withCommonParams(false).withSign(false).addParam("k", "a b").addParam("e", "").execute();
        assertFalse(posted.isSuccess());
        assertEquals("bad", posted.body);
        // A non-2xx response still fills in body and code, and isSuccess is false.
        assertEquals(500, posted.code);
        var form = server.requests.get(1);
        // The form body keeps the order the params were added in, encodes the space as +, and
        // writes the empty value as e=.
        assertEquals("POST k=a+b&e=", form.method + " " + new String(form.body, UTF_8));
        assertEquals("application/x-www-form-urlencoded", form.headers.getFirst("Content-Type"));

        String refused = closedUrl();
        var failed = HttpClient.get(refused).execute();
        assertTrue(failed.error instanceof IOException);
        assertEquals(-1, failed.code);
        // On a refused connection, get() returns a result holding the IOException and code -1,
        // whereas request().execute() returns null.
        assertNull(HttpClient.request(refused).execute());
    }

    private Recorder run(String path, Class<?> type) throws InterruptedException {
        // A path starting with / is resolved against the server, and anything else is used as a
        // full URL, such as closedUrl.
        RequestBuilder request = HttpClient.request(path.startsWith("/") ? server.url(path) : path);
        Recorder recorder = new Recorder(request);
        request.execute(type, recorder);
        // Fails if onFinish has not arrived within 5 seconds.
        assertTrue("no onFinish", recorder.done.await(5, TimeUnit.SECONDS));
        return recorder;
    }

    private static String closedUrl() throws IOException {
        // Binds a free loopback port and closes it on return, so a connection to that port is
        // normally refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until -1 and then closes the stream.
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }

    /** The events of one request as words, progress once; "foreign" for another request. */
    private static final class Recorder implements RequestCallback {
        /**
         * Compared by identity, so any callback that names a different builder is recorded as
         * foreign.
         */
        final RequestBuilder expected;
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written on the callback thread and read by the test thread.
         */
        volatile String trace = "";
        volatile HttpResponse response;

        Recorder(RequestBuilder expected) {
            this.expected = expected;
        }

        private void add(RequestBuilder request, String event) {
            String word = request == expected ? event : "foreign";
            // A word equal to the last recorded one is skipped, so repeated progress calls leave a
            // single progress.
            if (!trace.endsWith(word)) {
                trace = trace.isEmpty() ? word : trace + " " + word;
            }
        }

        @Override
        public void onStart(RequestBuilder request) {
            add(request, "start");
        }

        @Override
        public void onProgress(RequestBuilder request, float current, float total, float percent) {
            // Counts as progress only if current is above 0 and at most total, and percent equals
            // current * 100 / total exactly: for example 2 of 2 bytes gives 100. Anything else is
            // recorded as bad.
            add(request, current > 0 && current <= total && percent == current * 100 / total ? "progress" : "bad");
        }

        @Override
        public void onSuccess(RequestBuilder request, HttpResponse response) {
            this.response = response;
            add(request, "success");
        }

        @Override
        public void onError(RequestBuilder request, HttpResponse response) {
            this.response = response;
            add(request, "error");
        }

        @Override
        public void onFinish(RequestBuilder request) {
            add(request, "finish");
            // The count goes down after add, so the trace is complete when await returns.
            done.countDown();
        }
    }
}
