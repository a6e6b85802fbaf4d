/*
 * Adapts NetCallback events for a request whose result is the raw okhttp3 Response into the SDK's
 * RequestCallback. Start, end, error and success overrides cast the NetBuilder to OkPostBuilder,
 * run the NetCallback base handling, then notify a listener, if one is set, with the owning
 * NetTask's request. Unlike the String and JSON callbacks it does not override onNetProgress, so
 * progress events stay with the base NetCallback and never reach the listener.
 */
package com.ss.union.game.sdk.network;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.core.network.http.client.request.RequestCallback;

class OkResponseCallback extends NetCallback {
    final RequestCallback listener;
    /**
     * Used only when a listener is set, for the request passed to the listener and the manager
     * used to convert responses.
     */
    final NetTask owner;

    OkResponseCallback(NetTask owner, RequestCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void notifyStart(OkPostBuilder builder) {
        // Base handling first, then the listener; every notify method here follows this order.
        super.onNetStart(builder);
        if (listener != null) {
            listener.onStart(owner.request);
        }
    }

    public void notifyEnd(OkPostBuilder builder) {
        super.onNetEnd(builder);
        if (listener != null) {
            listener.onFinish(owner.request);
        }
    }

    @Override
    public void onNetEnd(NetBuilder netBuilder) {
        // The cast throws ClassCastException if the library passes a builder that is not an
        // OkPostBuilder.
        notifyEnd((OkPostBuilder) netBuilder);
    }

    @Override
    public void onNetError(NetBuilder netBuilder, NetResponse netResponse) {
        notifyError((OkPostBuilder) netBuilder, netResponse);
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        notifyStart((OkPostBuilder) netBuilder);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        notifySuccess((OkPostBuilder) netBuilder, netResponse);
    }

    public void notifyError(OkPostBuilder builder, NetResponse<Response, OkPostBuilder> response) {
        super.onNetError(builder, response);
        if (listener != null) {
            // The raw okhttp3 Response goes through NetManager.toRawHttpResponse before the
            // listener sees it, on error as on success.
            listener.onError(owner.request, NetManager.toRawHttpResponse(owner.manager, owner.request, response));
        }
    }

    public void notifySuccess(OkPostBuilder builder, NetResponse<Response, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        if (listener != null) {
            listener.onSuccess(owner.request, NetManager.toRawHttpResponse(owner.manager, owner.request, response));
        }
    }
}
