// Stand-in for the download library's DownloadEventConfig.
package com.ss.android.download.api.download;

/**
 * The labels the downloader reports its events under.
 */
public interface DownloadEventConfig {
    String getClickStartLabel();

    String getDownloadFailedLabel();
}
