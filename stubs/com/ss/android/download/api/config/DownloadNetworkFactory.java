// Stand-in for the download library's DownloadNetworkFactory.
package com.ss.android.download.api.config;

import java.util.Map;

/**
 * The network stack the downloader sends its own requests through.
 */
public interface DownloadNetworkFactory {
    void execute(String method, String url, Map<String, Object> headers, IHttpCallback callback);

    void postBody(String url, byte[] body, String contentType, int i1, IHttpCallback callback);
}
