// Stand-in for the download library's IDownloadHttpConnection.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * One open download response.
 */
public interface IDownloadHttpConnection {
    void cancel();

    void end();

    InputStream getInputStream() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeaderField(String key);
}
