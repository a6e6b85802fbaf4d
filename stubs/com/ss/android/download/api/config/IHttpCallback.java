// Stand-in for the download library's IHttpCallback.
package com.ss.android.download.api.config;

/**
 * The answer to one DownloadNetworkFactory request.
 */
public interface IHttpCallback {
    void onResponse(String body);

    void onError(Throwable error);
}
