// Stand-in for the network library's NetBuilder.
package com.bytedance.sdk.adnet.game.http.req.base;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A URL, headers, a tag, and exchange, the one path every request takes over
 * java.net.HttpURLConnection. Each blocking step (up to the status line, then each body read) runs
 * on a helper thread while the caller waits, so cancel can end the wait: the JDK's disconnect
 * itself waits for a blocked body read.
 */
public abstract class NetBuilder {
    private static final ExecutorService IO = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "NetBuilder-io");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private boolean useCaches = true;
    private boolean retry;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private volatile CompletableFuture<?> pending;

    protected NetBuilder(String url) {
        this.url = url;
    }

    public void tag(Object tag) {
        this.tag = tag;
    }

    public Object tag() {
        return tag;
    }

    public void header(String name, String value) {
        headers.put(name, value);
    }

    public void useCaches(boolean useCaches) {
        this.useCaches = useCaches;
    }

    /** When on, an exchange that throws before its status line came is tried once more. */
    public void retry(boolean retry) {
        this.retry = retry;
    }

    /** Writes what the request carries; nothing here. */
    protected void send(HttpURLConnection connection) throws IOException {
    }

    /**
     * Runs the request on the calling thread, telling callback (may be null). The body is read
     * as type, String, JSONObject or JSONArray (with progress), or is left open in a Response.
     */
    @SuppressWarnings("unchecked")
    public <T> NetResponse<T, NetBuilder> exchange(Class<T> type, NetCallback callback) {
        NetCallback events = callback != null ? callback : new NetCallback();
        events.onNetStart(this);
        int code = -1;
        Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Object body = null;
        Throwable error = null;
        try {
            HttpURLConnection c;
            try {
                c = blocking(this::open);
            } catch (IOException e) {
                if (!retry || cancelled) {
                    throw e;
                }
                c = blocking(this::open);
            }
            code = c.getResponseCode();
            for (String name : c.getHeaderFields().keySet()) {
                if (name != null) {
                    fields.put(name, c.getHeaderField(name));
                }
            }
            InputStream stream = code >= 400 ? c.getErrorStream() : c.getInputStream();
            Body in = new Body(stream != null ? stream : new ByteArrayInputStream(new byte[0]));
            if (type == Response.class) {
                body = new Response(in);
            } else {
                String text = read(in, c.getContentLengthLong(), events);
                body = type == JSONObject.class ? new JSONObject(text)
                        : type == JSONArray.class ? new JSONArray(text) : text;
            }
            if (code / 100 != 2) {
                error = new IOException("HTTP " + code);
            }
        } catch (Exception e) {
            error = e;
        }
        NetResponse<T, NetBuilder> response = new NetResponse<>(this, code, (T) body, fields, error);
        if (error == null) {
            events.onNetSuccess(this, response);
        } else {
            events.onNetError(this, response);
        }
        events.onNetEnd(this);
        return response;
    }

    /** Makes a wait on the connection or body fail at once, now and later. */
    public void cancel() {
        cancelled = true;
        CompletableFuture<?> step = pending;
        if (step != null) {
            step.completeExceptionally(new IOException("Canceled"));
        }
        HttpURLConnection c = connection;
        if (c != null) {
            IO.execute(c::disconnect);
        }
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        connection = c;
        if (cancelled) {
            throw new IOException("Canceled");
        }
        c.setUseCaches(useCaches);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            c.setRequestProperty(header.getKey(), header.getValue());
        }
        send(c);
        c.getResponseCode();
        return c;
    }

    private String read(InputStream in, long total, NetCallback events) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream body = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = body.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                float current = out.size();
                events.onNetProgress(this, current, total, total > 0 ? current * 100 / total : -1);
            }
        }
        return out.toString("UTF-8");
    }

    /** Runs step on a helper thread and waits for it, or for cancel. */
    private <V> V blocking(Callable<V> step) throws IOException {
        CompletableFuture<V> result = new CompletableFuture<>();
        pending = result;
        if (cancelled) {
            throw new IOException("Canceled");
        }
        IO.execute(() -> {
            try {
                result.complete(step.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw cause instanceof IOException ? (IOException) cause : new IOException(cause);
        } catch (InterruptedException e) {
            cancel();
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }
    }

    /** The body, read through blocking into a buffer of its own. */
    private final class Body extends InputStream {
        private final InputStream in;
        private final byte[] chunk = new byte[8192];

        Body(InputStream in) {
            this.in = in;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = blocking(() -> in.read(chunk, 0, Math.min(len, chunk.length)));
            if (n > 0) {
                System.arraycopy(chunk, 0, b, off, n);
            }
            return n;
        }

        @Override
        public void close() throws IOException {
            // Once cancelled, a helper may still hold the stream; cancel's disconnect closes it.
            if (!cancelled) {
                in.close();
            }
        }
    }
}
