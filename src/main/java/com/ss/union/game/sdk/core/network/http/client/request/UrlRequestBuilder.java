/*
 * The concrete RequestBuilder that HttpClient.request and CommonRequest create; it adds nothing to
 * the base.
 */
package com.ss.union.game.sdk.core.network.http.client.request;

/** A request to a URL, sent as a GET unless a body is set. */
public class UrlRequestBuilder extends RequestBuilder {
    public UrlRequestBuilder(String url) {
        super(url);
    }
}
