// Stand-in for the download library's IDownloadHttpService.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/**
 * Opens the HTTP connection a download reads from.
 */
public interface IDownloadHttpService {
    IDownloadHttpConnection downloadWithConnection(int downloadId, String url, List<HttpHeader> headers) throws IOException;
}
