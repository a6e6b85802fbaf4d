/*
 * Test HTTP server on the JDK's built-in HttpServer, bound to a free loopback port and started in
 * the constructor. serve and stall register handlers by path prefix, and every handler first
 * records the request, reading its whole body, before answering. url builds addresses on the
 * chosen port, and close stops the server at once.
 */
package com.ss.union.game.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * An HTTP server on 127.0.0.1 for the tests. Each path answers the status, body and content type
 * it is given, and every request that reaches it is kept in {@link #requests}.
 */
public final class LocalServer implements AutoCloseable {
    /** What one request brought: method, query, a header looked up by name, body bytes. */
    public static final class Request {
        /**
         * Method, path, raw query, headers and body of one request, as the handler received them.
         */
        public final String method;
        public final String path;
        public final String query;
        public final com.sun.net.httpserver.Headers headers;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = exchange.getRequestURI().getRawQuery();
            this.headers = exchange.getRequestHeaders();
            this.body = body;
        }
    }

    /**
     * Copy-on-write, because handlers add from the server's pool threads while tests read from
     * their own thread.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 asks the OS for any free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool means a stalled handler holds its own thread without blocking other
        // requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public LocalServer serve(String path, int status, String contentType, byte[] body) {
        server.createContext(path, exchange -> {
            // The request body is read in full before answering, so the recorded body is complete;
            // a request is recorded even when its status is an error.
            requests.add(new Request(exchange, readAll(exchange.getRequestBody())));
            if (contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", contentType);
            }
            // For HttpServer, length -1 means no body and 0 means chunked, so an empty body sends
            // nothing, and e.g. "got" sends Content-Length 3.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            // Closing the response stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return this;
    }

    /** A path that answers 200 and then never sends its body, for requests that must be stopped. */
    public LocalServer stall(String path) {
        server.createContext(path, exchange -> {
            requests.add(new Request(exchange, readAll(exchange.getRequestBody())));
            // Length 0 selects chunked mode, so the client gets the 200 and its headers but then
            // waits for chunks that never come; the stream is neither written nor closed.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().flush();
        });
        return this;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1, the end of the request body.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        // Delay 0 stops at once, without waiting for open exchanges to finish, which also ends
        // stalled ones.
        server.stop(0);
    }
}
