/*
 * Receives the download library's item click, item start and open-app callbacks and only logs each
 * one's name under the download manager's tag. None of the models, controllers or configs passed
 * in are read, and nothing is forwarded.
 */
package com.ss.union.game.sdk.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.android.download.api.config.DownloadActionListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.union.game.sdk.common.utils.log.Logger;

class DownloadActionAdapter implements DownloadActionListener {
    final DownloadManager owner;

    DownloadActionAdapter(DownloadManager owner) {
        this.owner = owner;
    }

    /**
     * Only the fixed event name is logged, so a null context, controller or event config changes
     * nothing here.
     */
    @Override
    public void onItemClick(@Nullable Context context, @NonNull DownloadModel downloadModel, @Nullable DownloadController controller, @Nullable DownloadEventConfig eventConfig) {
        Logger.log(DownloadManager.TAG , "onItemClick");
    }

    @Override
    public void onItemStart(@Nullable Context context, @NonNull DownloadModel downloadModel, @Nullable DownloadController controller) {
        Logger.log(DownloadManager.TAG , "onItemStart");
    }

    /**
     * The two trailing strings go unread as well, like the nullable arguments.
     */
    @Override
    public void onOpenApp(@Nullable Context context, @NonNull DownloadModel downloadModel, @Nullable DownloadController controller, @Nullable DownloadEventConfig eventConfig, String s, @NonNull String s1) {
        Logger.log(DownloadManager.TAG , "onOpenApp");
    }
}
