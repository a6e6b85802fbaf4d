/*
 * Base for the fluent GET and POST wrappers. Each one holds a UrlRequestBuilder made from the URL,
 * and subclasses write into it. execute blocks on that builder with a String body type and copies
 * code, body and error into the common HttpResponse.
 */
package com.ss.union.game.sdk.common.net.http.core.request;

import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.net.http.core.model.HttpResponse;
import com.ss.union.game.sdk.core.network.http.client.request.UrlRequestBuilder;

/**
 * What GetRequest and PostRequest share: two flags, only stored (no common params or signature
 * are added here), and execute, which runs the UrlRequestBuilder for the body text.
 */
abstract class CommonRequest<R> {
    /**
     * The builder subclasses write into; PostRequest sets its body here, and execute runs exactly
     * this object.
     */
    final UrlRequestBuilder request;
    boolean commonParams = true;
    boolean sign = true;

    CommonRequest(String url) {
        request = new UrlRequestBuilder(url);
    }

    /**
     * The unchecked cast holds only because each subclass passes itself as R, as GetRequest and
     * PostRequest do, so chained calls keep the subclass type.
     */
    @SuppressWarnings("unchecked")
    public R withCommonParams(boolean enable) {
        commonParams = enable;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R withSign(boolean enable) {
        sign = enable;
        return (R) this;
    }

    /**
     * Blocks the calling thread until the exchange ends; the body is asked for as String, so the
     * common HttpResponse always holds text or null.
     */
    public HttpResponse execute() {
        NetResponse<String, NetBuilder> response = request.execute(String.class);
        return new HttpResponse(response.code, response.body, response.error);
    }
}
