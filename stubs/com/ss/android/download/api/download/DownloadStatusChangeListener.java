// Stand-in for the download library's DownloadStatusChangeListener.
package com.ss.android.download.api.download;

import java.io.File;

/**
 * Told by the downloader, on its download thread, how a bound download goes.
 */
public interface DownloadStatusChangeListener {
    void onDownloadStart(DownloadModel model);

    void onDownloadFinished(DownloadModel model, File file);

    void onDownloadFailed(DownloadModel model, Throwable cause);
}
