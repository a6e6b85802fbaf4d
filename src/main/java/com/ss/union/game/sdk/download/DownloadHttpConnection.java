/*
 * Wraps one HttpClient response as the downloader's IDownloadHttpConnection, so the downloader
 * reads status, headers and body through the SDK's own HTTP client. The tag ties the connection
 * back to the request it came from for cancel, and end closes the body; both methods swallow any
 * Throwable, so neither can fail the caller.
 */
package com.ss.union.game.sdk.download;

import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.union.game.sdk.network.HttpClient;
import com.ss.union.game.sdk.core.network.http.client.response.HttpResponse;
import com.ss.union.game.sdk.core.network.http.client.response.HttpResponseBody;

import java.io.IOException;
import java.io.InputStream;

class DownloadHttpConnection implements IDownloadHttpConnection {
    final HttpResponse response;
    final InputStream stream;
    final String tag;
    final HttpResponseBody body;

    DownloadHttpConnection(InputStream stream, HttpResponse response, String tag, HttpResponseBody body) {
        this.stream = stream;
        this.response = response;
        this.tag = tag;
        this.body = body;
    }

    @Override
    public void cancel() {
        try {
            // Cancelling by tag reaches the request DownloadHttpService built with this same tag
            // string.
            HttpClient.cancel(tag);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void end() {
        try {
            if (body != null) {
                body.close();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return stream;
    }

    @Override
    public int getResponseCode() throws IOException {
        return response.code;
    }

    @Override
    public String getResponseHeaderField(String key) {
        return response.header(key);
    }
}
