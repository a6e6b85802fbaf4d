// Stand-in for the download library's DownloaderBuilder.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

/**
 * Collects what the downloader is started with: here only its HTTP service.
 */
public class DownloaderBuilder {
    private IDownloadHttpService httpService;

    public DownloaderBuilder(Context context) {
    }

    public DownloaderBuilder httpService(IDownloadHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public IDownloadHttpService getHttpService() {
        return httpService;
    }
}
