/*
 * Immutable result that CommonRequest.execute builds by copying the network library's code, body
 * and error.
 */
package com.ss.union.game.sdk.common.net.http.core.model;

/**
 * The outcome of a common request: the status code (-1 when no response came), the body text,
 * and the error when the status failed or the exchange threw.
 */
public class HttpResponse {
    public final int code;
    public final String body;
    public final Throwable error;

    public HttpResponse(int code, String body, Throwable error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    /**
     * Success is judged by error alone, not by code, so any response that carries no error counts
     * as success whatever its status.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
