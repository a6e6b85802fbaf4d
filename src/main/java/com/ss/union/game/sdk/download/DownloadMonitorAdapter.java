/*
 * Joins the download library's monitoring by extending its base monitor listener; the single
 * override hands each monitor report straight to the base implementation, so behaviour is the base
 * class's.
 */
package com.ss.union.game.sdk.download;

import com.ss.android.downloadlib.BaseDownloadMonitorListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

class DownloadMonitorAdapter extends BaseDownloadMonitorListener {
    final DownloadManager owner;
    DownloadMonitorAdapter(DownloadManager owner){
        this.owner = owner;
    }

    @Override
    public void onAppDownloadMonitorSend(DownloadInfo downloadInfo, BaseException e, int scene) {
        super.onAppDownloadMonitorSend(downloadInfo, e, scene);
    }
}
