// Stand-in for the download library's DownloadActionListener.
package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/**
 * Told about clicks, starts and app opens of download items.
 */
public interface DownloadActionListener {
    void onItemClick(Context context, DownloadModel downloadModel, DownloadController controller, DownloadEventConfig eventConfig);

    void onItemStart(Context context, DownloadModel downloadModel, DownloadController controller);

    void onOpenApp(Context context, DownloadModel downloadModel, DownloadController controller, DownloadEventConfig eventConfig, String s, String s1);
}
