// Stand-in for the network library's Response.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.io.InputStream;

/**
 * A raw answer whose body stream is left open for whoever takes it.
 */
public class Response {
    private final InputStream body;

    public Response(InputStream body) {
        this.body = body;
    }

    public InputStream byteStream() {
        return body;
    }
}
