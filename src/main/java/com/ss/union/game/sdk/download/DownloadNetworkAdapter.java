/*
 * Serves the download library's network calls through the SDK's HttpClient: execute turns a GET or
 * POST method name into a request, and postBody sends a raw body with a given content type. Each
 * result goes back through the IHttpCallback, the body on success and the error otherwise.
 * Exceptions are caught and dropped, so on a failure the callback may never be called.
 */
package com.ss.union.game.sdk.download;

import com.ss.android.download.api.config.DownloadNetworkFactory;
import com.ss.android.download.api.config.IHttpCallback;
import com.ss.union.game.sdk.network.HttpClient;
import com.ss.union.game.sdk.common.net.http.core.model.HttpBody;
import com.ss.union.game.sdk.common.net.http.core.model.HttpResponse;
import com.ss.union.game.sdk.common.net.http.core.request.PostRequest;

import java.util.Map;

class DownloadNetworkAdapter implements DownloadNetworkFactory {
    final DownloadManager owner;
    DownloadNetworkAdapter(DownloadManager owner){
        this.owner = owner;
    }
    @Override
    public void execute(String method, String url, Map<String, Object> headers, IHttpCallback callback) {
        int type = -1;
        try {
            // The hash picks a candidate and equals confirms it, so a string with a colliding hash
            // is not taken for GET or POST. Any other method, lower-case get included, leaves type
            // at -1 and nothing is sent; a null method throws and is caught below.
            switch (method.hashCode()) {
                case 70454:
                    if (method.equals("GET")) {
                        type = 0;
                    }
                    break;
                case 2461856:
                    if (method.equals("POST")) {
                        type = 1;
                    }
                    break;
                default:
                    break;
            }
            if (type == 0) {
                // A null callback skips the GET request entirely.
                if (callback != null) {
                    // Common params and signing are turned off for this request, and the headers
                    // map is not used on the GET path.
                    HttpResponse response = HttpClient.get(url).withCommonParams(false).withSign(false).execute();
                    if(response.isSuccess()){
                        callback.onResponse(response.body);
                    }else {
                        callback.onError(response.error);
                    }
                }
            } else if(type == 1 && callback != null) {
                PostRequest request = HttpClient.post(url).withCommonParams(false).withSign(false);
                // Header entries go out as request params, not HTTP headers; null entries are
                // skipped and a null value becomes an empty string, so its key is still sent.
                if(headers != null && headers.size() > 0){
                    for(Map.Entry<String, Object> entry : headers.entrySet()){
                        if(entry != null){
                            String val = "";
                            if(entry.getValue() != null)
                                val = entry.getValue().toString();
                            request.addParam(entry.getKey(), val);
                        }
                    }
                }
                HttpResponse response = request.execute();
                if(response.isSuccess()){
                    callback.onResponse(response.body);
                }else {
                    callback.onError(response.error);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * The int argument is not read, and common params and signing stay at the client's defaults
     * here. The callback is not null-checked: a null one throws after the request is sent, and
     * that Throwable is dropped along with any other.
     */
    @Override
    public void postBody(String url, byte[] body, String contentType, int i1, IHttpCallback callback) {
        try {
            HttpResponse response = HttpClient.post(url).setBody(body, HttpBody.ContentType.parse(contentType)).execute();
            if(response.isSuccess()){
                callback.onResponse(response.body);
            }else {
                callback.onError(response.error);
            }
        }catch (Throwable ignored){

        }
    }
}
