/*
 * Wraps a Content-Type string for request bodies; parse does no checking or normalising and only
 * keeps the text in value.
 */
package com.ss.union.game.sdk.common.net.http.core.model;

/** Names what a request body is. */
public class HttpBody {

    /** A Content-Type value, sent as given. */
    public static class ContentType {
        public final String value;

        ContentType(String value) {
            this.value = value;
        }

        public static ContentType parse(String value) {
            return new ContentType(value);
        }
    }
}
