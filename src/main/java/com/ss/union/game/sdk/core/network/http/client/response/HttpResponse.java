/*
 * Result of a RequestBuilder run, built by NetManager from the network library's response; the
 * type of body depends on the body type the caller asked for.
 */
package com.ss.union.game.sdk.core.network.http.client.response;

import java.util.Map;

/** A status code, a body (String, JSONObject, JSONArray or HttpResponseBody) and headers. */
public class HttpResponse {
    public final int code;
    public final Object body;
    final Map<String, String> headers;

    public HttpResponse(int code, Object body, Map<String, String> headers) {
        this.code = code;
        this.body = body;
        this.headers = headers;
    }

    /** The named header in any case, or null. */
    public String header(String name) {
        return headers.get(name);
    }
}
