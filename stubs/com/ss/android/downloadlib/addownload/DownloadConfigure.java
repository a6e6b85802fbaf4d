// Stand-in for the download library's download configure object.
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.config.AppStatusChangeListener;
import com.ss.android.download.api.config.DownloadActionListener;
import com.ss.android.download.api.config.DownloadAutoInstallInterceptListener;
import com.ss.android.download.api.config.DownloadClearSpaceListener;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.config.DownloadNetworkFactory;
import com.ss.android.download.api.config.DownloadSettings;
import com.ss.android.download.api.config.DownloadUIFactory;
import com.ss.android.downloadlib.BaseDownloadMonitorListener;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;

/**
 * Chained setters that hand the downloader its adapters; each value is kept in GlobalInfo.
 */
public class DownloadConfigure {
    public DownloadConfigure setEventLogger(DownloadEventLogger logger) {
        GlobalInfo.eventLogger = logger;
        return this;
    }

    public DownloadConfigure setDownloadUIFactory(DownloadUIFactory factory) {
        GlobalInfo.uiFactory = factory;
        return this;
    }

    public DownloadConfigure setDownloadNetworkFactory(DownloadNetworkFactory factory) {
        GlobalInfo.networkFactory = factory;
        return this;
    }

    public DownloadConfigure setActionListener(DownloadActionListener listener) {
        GlobalInfo.actionListener = listener;
        return this;
    }

    public DownloadConfigure setDownloadMonitorListener(BaseDownloadMonitorListener listener) {
        GlobalInfo.monitorListener = listener;
        return this;
    }

    public DownloadConfigure setDownloadSettings(DownloadSettings settings) {
        GlobalInfo.settings = settings;
        return this;
    }

    public DownloadConfigure setAppStatusChangeListener(AppStatusChangeListener listener) {
        GlobalInfo.appStatusChangeListener = listener;
        return this;
    }

    public DownloadConfigure setDownloadAutoInstallInterceptListener(DownloadAutoInstallInterceptListener listener) {
        GlobalInfo.autoInstallInterceptListener = listener;
        return this;
    }

    public DownloadConfigure setFileProviderAuthority(String authority) {
        GlobalInfo.fileProviderAuthority = authority;
        return this;
    }

    public DownloadConfigure setDownloadClearSpaceListener(DownloadClearSpaceListener listener) {
        GlobalInfo.clearSpaceListener = listener;
        return this;
    }

    /**
     * Keeps the builder's HTTP service, through which TTDownloader.action downloads.
     */
    public void initDownloader(DownloaderBuilder builder) {
        GlobalInfo.httpService = builder.getHttpService();
    }
}
