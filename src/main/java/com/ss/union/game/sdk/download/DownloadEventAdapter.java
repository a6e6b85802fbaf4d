/*
 * Receives download analytics events from the library and logs each one's label under the download
 * manager's tag, with a separate prefix for v3 events; nothing is sent elsewhere.
 */
package com.ss.union.game.sdk.download;

import android.support.annotation.NonNull;

import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.union.game.sdk.common.utils.log.Logger;

class DownloadEventAdapter implements DownloadEventLogger {
    final DownloadManager owner;

    DownloadEventAdapter(DownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(@NonNull DownloadEventModel model) {
        // If getLabel returns null, string concatenation logs the text null instead of throwing.
        Logger.log(DownloadManager.TAG, "onEvent:" + model.getLabel());
    }

    @Override
    public void onV3Event(@NonNull DownloadEventModel model) {
        Logger.log(DownloadManager.TAG, "onV3Event :" + model.getLabel());
    }
}
