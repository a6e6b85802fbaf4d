// Stand-in for the download library's DownloadEventLogger.
package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadEventModel;

/**
 * Receives the download events the downloader reports.
 */
public interface DownloadEventLogger {
    void onEvent(DownloadEventModel model);

    void onV3Event(DownloadEventModel model);
}
