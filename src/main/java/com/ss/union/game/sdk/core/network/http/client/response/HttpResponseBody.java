/*
 * Wrapper over a response stream: byteStream hands the stream out as it is, and close closes it.
 */
package com.ss.union.game.sdk.core.network.http.client.response;

import java.io.IOException;
import java.io.InputStream;

/** The raw body of a response, read as it arrives; close ends the exchange. */
public class HttpResponseBody {
    final InputStream stream;

    public HttpResponseBody(InputStream stream) {
        this.stream = stream;
    }

    public InputStream byteStream() {
        return stream;
    }

    /**
     * Any IOException is swallowed, so callers need no try block. For raw responses from
     * NetManager, the stream's close also takes the builder off the running set.
     */
    public void close() {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
