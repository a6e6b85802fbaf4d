// Stand-in for the network library's OkPostBuilder.
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * A builder that can post: once a body is set the request is a POST of it (under its content type,
 * when one is named); until then a GET.
 */
public class OkPostBuilder extends NetBuilder {
    private byte[] body;
    private String contentType;

    public OkPostBuilder(String url) {
        super(url);
    }

    /** A null body posts nothing. */
    public void body(byte[] body, String contentType) {
        this.body = body == null ? new byte[0] : body;
        this.contentType = contentType;
    }

    @Override
    protected void send(HttpURLConnection connection) throws IOException {
        if (body == null) {
            return;
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
    }
}
