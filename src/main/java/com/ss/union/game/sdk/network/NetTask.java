/*
 * One exchange of a request through its OkPostBuilder, used by NetManager for both blocking and
 * background runs. run adds the builder to the manager's running set and lets the library exchange
 * with the given body type and optional callback. It then removes the builder, unless the body is
 * a live Response whose stream still has to be read and closed.
 */
package com.ss.union.game.sdk.network;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.core.network.http.client.request.RequestBuilder;

/** One run of a request; its builder stays in flight while it runs and while a raw body is open. */
class NetTask {
    final NetManager manager;
    final RequestBuilder request;
    final OkPostBuilder builder;

    NetTask(NetManager manager, RequestBuilder request, OkPostBuilder builder) {
        this.manager = manager;
        this.request = request;
        this.builder = builder;
    }

    <T> NetResponse<T, NetBuilder> run(Class<T> type, NetCallback events) {
        // Added before the exchange starts, so cancel can reach a request that is still
        // connecting.
        manager.running.add(builder);
        NetResponse<T, NetBuilder> response = builder.exchange(type, events);
        // A Response body leaves the builder in running, and the stream wrapper made in
        // toRawHttpResponse removes it on close; any other body, or null, ends the hold here.
        if (!(response.body instanceof Response)) {
            manager.running.remove(builder);
        }
        return response;
    }
}
