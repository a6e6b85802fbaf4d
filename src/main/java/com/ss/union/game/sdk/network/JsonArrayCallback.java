/*
 * Adapts the network library's NetCallback events for a request read as a JSONArray into the SDK's
 * RequestCallback. Each onNet override casts the NetBuilder to OkPostBuilder and calls the
 * matching notify method, which first runs the NetCallback base handling and then, when a listener
 * is set, reports to it with the owning NetTask's request. Error and success responses are turned
 * into the SDK's response type using the task's manager.
 */
package com.ss.union.game.sdk.network;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.core.network.http.client.request.RequestCallback;

import org.json.JSONArray;

class JsonArrayCallback extends NetCallback {
    final RequestCallback listener;
    /**
     * Read only when a listener is set: its request is what the listener receives and its manager
     * is used for the response conversion.
     */
    final NetTask owner;

    JsonArrayCallback(
            NetTask owner,
            RequestCallback listener
    ) {
        this.owner = owner;
        this.listener = listener;
    }

    public void notifyStart(OkPostBuilder builder) {
        // The base handler runs before the listener hears of the event; every notify method keeps
        // this order.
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
        // The cast assumes the library delivers an OkPostBuilder; any other builder type throws
        // ClassCastException here.
        notifyEnd((OkPostBuilder) netBuilder);
    }

    @Override
    public void onNetError(NetBuilder netBuilder, NetResponse netResponse) {
        // The raw NetResponse is handed to the generic notifyError as it arrives; its content is
        // taken to be a JSONArray.
        notifyError((OkPostBuilder) netBuilder, netResponse);
    }

    @Override
    public void onNetProgress(NetBuilder netBuilder, float current, float total, float percent) {
        notifyProgress((OkPostBuilder) netBuilder, current, total, percent);
    }

    @Override
    public void onNetStart(NetBuilder netBuilder) {
        notifyStart((OkPostBuilder) netBuilder);
    }

    @Override
    public void onNetSuccess(NetBuilder netBuilder, NetResponse netResponse) {
        notifySuccess((OkPostBuilder) netBuilder, netResponse);
    }

    public void notifyError(OkPostBuilder builder, NetResponse<JSONArray, OkPostBuilder> response) {
        super.onNetError(builder, response);
        if (listener != null) {
            // The JSONArray response is converted through NetManager.toHttpResponse, the same
            // call the String and object callbacks use, for both error and success.
            listener.onError(owner.request, NetManager.toHttpResponse(owner.manager, owner.request, response));
        }
    }

    public void notifySuccess(OkPostBuilder builder, NetResponse<JSONArray, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        if (listener != null) {
            listener.onSuccess(owner.request, NetManager.toHttpResponse(owner.manager, owner.request, response));
        }
    }

    public void notifyProgress(OkPostBuilder builder, float current, float total, float percent) {
        // Progress values are passed to the listener exactly as the library reports them, with no
        // scaling.
        super.onNetProgress(builder, current, total, percent);
        if (listener != null) {
            listener.onProgress(owner.request, current, total, percent);
        }
    }
}
