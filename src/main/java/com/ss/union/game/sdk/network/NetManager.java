/*
 * Singleton that runs every RequestBuilder through a NetTask, which holds the builder in the
 * concurrent running set for the length of the exchange. Blocking calls run on the caller's
 * thread. enqueue picks a callback adapter by body type and runs the task on a new daemon thread.
 * cancel walks the running set and cancels the builders whose tag matches. Raw responses keep
 * their builder in the set until their body stream is closed, so cancel can still stop a body that
 * is being read.
 */
package com.ss.union.game.sdk.network;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.core.network.http.client.request.RequestBuilder;
import com.ss.union.game.sdk.core.network.http.client.request.RequestCallback;
import com.ss.union.game.sdk.core.network.http.client.response.HttpResponse;
import com.ss.union.game.sdk.core.network.http.client.response.HttpResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Runs RequestBuilders as NetTasks and keeps their builders in flight for cancel(tag). */
public final class NetManager {
    private static final NetManager INSTANCE = new NetManager();
    /**
     * A ConcurrentHashMap key set, so task threads can add and remove while cancel iterates, with
     * no ConcurrentModificationException.
     */
    final Set<NetBuilder> running = ConcurrentHashMap.newKeySet();

    private NetManager() {
    }

    public static NetManager get() {
        return INSTANCE;
    }

    public <T> NetResponse<T, NetBuilder> execute(RequestBuilder request, OkPostBuilder builder, Class<T> type) {
        return new NetTask(this, request, builder).run(type, null);
    }

    /** Blocks for the raw response; null when none came. */
    public HttpResponse execute(RequestBuilder request, OkPostBuilder builder) {
        // Asks the exchange for the library's Response; a code of -1 gives null, while a code such
        // as 404 still gives an HttpResponse whose body wraps the open stream.
        NetResponse<Response, NetBuilder> response = execute(request, builder, Response.class);
        return response.code < 0 ? null : toRawHttpResponse(this, request, response);
    }

    /** Runs the request on a new thread through the adapter for type (other types: raw). */
    public void enqueue(RequestBuilder request, OkPostBuilder builder, Class<?> type, RequestCallback callback) {
        NetTask task = new NetTask(this, request, builder);
        // String, JSONObject and JSONArray each get their own adapter; any other type,
        // HttpResponseBody included, gets OkResponseCallback.
        NetCallback events = type == String.class ? new StringResponseCallback(task, callback)
                : type == JSONObject.class ? new JsonObjectCallback(task, callback)
                : type == JSONArray.class ? new JsonArrayCallback(task, callback)
                : new OkResponseCallback(task, callback);
        // The raw adapter needs the library's Response to wrap, so the exchange reads Response
        // instead of the type asked for; e.g. HttpResponseBody.class becomes Response.class, while
        // String.class passes through unchanged.
        Class<?> read = events instanceof OkResponseCallback ? Response.class : type;
        // One new thread per enqueue, with no pool; as a daemon it does not keep the JVM alive
        // while a request is pending.
        Thread thread = new Thread(() -> task.run(read, events), "NetManager");
        thread.setDaemon(true);
        thread.start();
    }

    void cancel(Object tag) {
        for (NetBuilder builder : running) {
            // A null tag matches nothing, and tags are compared with equals, so equal but distinct
            // tag objects both match.
            if (tag != null && tag.equals(builder.tag())) {
                builder.cancel();
            }
        }
    }

    /** A String, JSONObject or JSONArray response as the core HttpResponse. */
    static HttpResponse toHttpResponse(NetManager manager, RequestBuilder request, NetResponse response) {
        // Takes code, body and headers from the library response as they are.
        return new HttpResponse(response.code, response.body, response.headers);
    }

    /** A raw response as the core HttpResponse; closing its body takes the builder off flight. */
    static HttpResponse toRawHttpResponse(NetManager manager, RequestBuilder request, NetResponse response) {
        // When raw is null, NetTask has already taken the builder off running, since null is not
        // an instance of Response, and no body is made.
        Response raw = (Response) response.body;
        Object builder = response.builder;
        HttpResponseBody body = raw == null ? null : new HttpResponseBody(new FilterInputStream(raw.byteStream()) {
            @Override
            public void close() throws IOException {
                // Removal comes first, so even if closing the stream throws, cancel no longer sees
                // this builder.
                manager.running.remove(builder);
                super.close();
            }
        });
        return new HttpResponse(response.code, body, response.headers);
    }
}
