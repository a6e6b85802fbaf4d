/*
 * Listener for RequestBuilder.execute(Class, RequestCallback). Each method is handed the
 * RequestBuilder that started the request, so one callback object can tell several requests apart.
 */
package com.ss.union.game.sdk.core.network.http.client.request;

import com.ss.union.game.sdk.core.network.http.client.response.HttpResponse;

/**
 * Hears a request that runs in the background, on that background thread: onStart, progress as
 * the body is read, then onSuccess or onError, then onFinish.
 */
public interface RequestCallback {
    void onStart(RequestBuilder request);

    void onProgress(RequestBuilder request, float current, float total, float percent);

    void onSuccess(RequestBuilder request, HttpResponse response);

    void onError(RequestBuilder request, HttpResponse response);

    void onFinish(RequestBuilder request);
}
