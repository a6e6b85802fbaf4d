/*
 * A CommonRequest that adds nothing to its builder; no body is ever set, so it goes out as a GET.
 */
package com.ss.union.game.sdk.common.net.http.core.request;

/** A GET of a URL, sent as given. */
public class GetRequest extends CommonRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }
}
