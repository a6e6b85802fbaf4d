/*
 * Fluent base for HTTP requests. Every setter forwards to one OkPostBuilder made from the URL and
 * returns this. The three execute forms hand this request and that builder to the NetManager
 * singleton: blocking for a raw response, blocking for a typed one, or running in the background
 * with a callback.
 */
package com.ss.union.game.sdk.core.network.http.client.request;

import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.core.network.http.client.response.HttpResponse;
import com.ss.union.game.sdk.network.NetManager;

/** Collects a request in the network library's builder and runs it through NetManager. */
public abstract class RequestBuilder {
    /**
     * The one builder that every setter writes into and every execute passes on; NetManager keeps
     * it in its running set while the request is in flight, which is how cancel finds it by tag.
     */
    final OkPostBuilder builder;

    RequestBuilder(String url) {
        builder = new OkPostBuilder(url);
    }

    /** The tag HttpClient.cancel finds this request by. */
    public RequestBuilder tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    /** Whether HttpURLConnection may use its response cache; on by default. */
    public RequestBuilder enableCache(boolean enable) {
        builder.useCaches(enable);
        return this;
    }

    /** When on, a request that throws before its response came is tried once more. */
    public RequestBuilder enableRetry(boolean enable) {
        builder.retry(enable);
        return this;
    }

    public RequestBuilder header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    /** Makes the request a POST of body, sent under contentType when that is not null. */
    public RequestBuilder body(byte[] body, String contentType) {
        builder.body(body, contentType);
        return this;
    }

    /** Blocks; the raw body is an HttpResponseBody to close. Null when no response came. */
    public HttpResponse execute() {
        // NetManager gives null when the reported code is below zero; otherwise the body wraps the
        // open stream, which stays in flight until it is closed.
        return NetManager.get().execute(this, builder);
    }

    /** Blocks; the body is read as bodyType: String, JSONObject or JSONArray. */
    public <T> NetResponse<T, NetBuilder> execute(Class<T> bodyType) {
        // Runs on the calling thread, with no event callback.
        return NetManager.get().execute(this, builder, bodyType);
    }

    /**
     * Runs in the background and tells callback (may be null) there. bodyType is String,
     * JSONObject, JSONArray, or HttpResponseBody for the raw response.
     */
    public void execute(Class<?> bodyType, RequestCallback callback) {
        // Returns at once; NetManager starts a new daemon thread for the request, so every
        // callback method runs off the caller's thread.
        NetManager.get().enqueue(this, builder, bodyType, callback);
    }
}
