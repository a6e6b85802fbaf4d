/*
 * Fluent POST that builds either a form body from the params added in turn, or a body set outright
 * with its own type; each change replaces the builder's whole body.
 */
package com.ss.union.game.sdk.common.net.http.core.request;

import com.ss.union.game.sdk.common.net.http.core.model.HttpBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** A POST of the params added so far, form-encoded, or of the body last set. */
public class PostRequest extends CommonRequest<PostRequest> {
    private static final String FORM = "application/x-www-form-urlencoded";
    private final StringBuilder form = new StringBuilder();

    public PostRequest(String url) {
        super(url);
        // An empty form body is set at once, so the request is a POST even when no param is ever
        // added.
        request.body(new byte[0], FORM);
    }

    public PostRequest addParam(String key, String value) {
        // Each call rebuilds the whole body from the growing form text, e.g. addParam("a","1")
        // then addParam("b","x y") sends a=1&b=x+y, since URLEncoder turns a space into a plus.
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(encode(key)).append('=').append(encode(value));
        request.body(form.toString().getBytes(StandardCharsets.UTF_8), FORM);
        return this;
    }

    /**
     * Replaces the body outright, form params included; a later addParam writes the form text back
     * over it.
     */
    public PostRequest setBody(byte[] body, HttpBody.ContentType type) {
        // A null type sends the body with a null content type.
        request.body(body, type == null ? null : type.value);
        return this;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }
}
