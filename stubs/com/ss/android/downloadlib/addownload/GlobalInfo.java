// Stand-in for the download library's GlobalInfo.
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
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

/**
 * What the DownloadConfigure was handed, for the downloader (and whoever plays it) to reach.
 * Each value is null until it is configured.
 */
public class GlobalInfo {
    static DownloadEventLogger eventLogger;
    static DownloadUIFactory uiFactory;
    static DownloadNetworkFactory networkFactory;
    static DownloadActionListener actionListener;
    static BaseDownloadMonitorListener monitorListener;
    static DownloadSettings settings;
    static AppStatusChangeListener appStatusChangeListener;
    static DownloadAutoInstallInterceptListener autoInstallInterceptListener;
    static String fileProviderAuthority;
    static DownloadClearSpaceListener clearSpaceListener;
    static IDownloadHttpService httpService;

    public static DownloadEventLogger getDownloadEventLogger() {
        return eventLogger;
    }

    public static DownloadUIFactory getDownloadUIFactory() {
        return uiFactory;
    }

    public static DownloadNetworkFactory getDownloadNetworkFactory() {
        return networkFactory;
    }

    public static DownloadActionListener getDownloadActionListener() {
        return actionListener;
    }

    public static BaseDownloadMonitorListener getDownloadMonitorListener() {
        return monitorListener;
    }

    public static DownloadSettings getDownloadSettings() {
        return settings;
    }

    public static AppStatusChangeListener getAppStatusChangeListener() {
        return appStatusChangeListener;
    }

    public static DownloadAutoInstallInterceptListener getDownloadAutoInstallInterceptListener() {
        return autoInstallInterceptListener;
    }

    public static String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public static DownloadClearSpaceListener getDownloadClearSpaceListener() {
        return clearSpaceListener;
    }

    public static IDownloadHttpService getDownloadHttpService() {
        return httpService;
    }
}
