// Stand-in for the download library's BaseDownloadMonitorListener.
package com.ss.android.downloadlib;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Receives the downloader's monitor reports; the base implementation does nothing with them.
 */
public class BaseDownloadMonitorListener {
    public void onAppDownloadMonitorSend(DownloadInfo downloadInfo, BaseException e, int scene) {
    }
}
