// Stand-in for the network library's NetResponse.
package com.bytedance.sdk.adnet.game.http.cb;

import java.util.Map;

/**
 * What an exchange of builder B got back. code is -1 when no status came; error is set when the
 * status was not 2xx or the exchange threw.
 */
public class NetResponse<T, B> {
    public final B builder;
    public final int code;
    public final T body;
    public final Map<String, String> headers;
    public final Throwable error;

    public NetResponse(B builder, int code, T body, Map<String, String> headers, Throwable error) {
        this.builder = builder;
        this.code = code;
        this.body = body;
        this.headers = headers;
        this.error = error;
    }
}
