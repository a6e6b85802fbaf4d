/*
 * Static entry points. request gives a bare UrlRequestBuilder, get and post give the CommonRequest
 * wrappers, and cancel reaches NetManager's running set. Each call makes a new request object, and
 * nothing is shared between them until they run.
 */
package com.ss.union.game.sdk.network;

import com.ss.union.game.sdk.common.net.http.core.request.GetRequest;
import com.ss.union.game.sdk.common.net.http.core.request.PostRequest;
import com.ss.union.game.sdk.core.network.http.client.request.UrlRequestBuilder;

/** Where HTTP requests start, and where running ones are stopped by their tag. */
public final class HttpClient {
    private HttpClient() {
    }

    public static UrlRequestBuilder request(String url) {
        return new UrlRequestBuilder(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Stops every running request tagged tag; a read blocked on its body ends with an error. */
    public static void cancel(Object tag) {
        // Affects only requests in flight at the time of the call; a request run later with the
        // same tag is not touched, and a null tag matches nothing.
        NetManager.get().cancel(tag);
    }
}
