/*
 * Answers the download library's app status query with a constant, so the app is never reported as
 * being in the background.
 */
package com.ss.union.game.sdk.download;

import com.ss.android.download.api.config.AppStatusChangeListener;

class AppStatusAdapter implements AppStatusChangeListener {
    final DownloadManager owner;
    AppStatusAdapter(DownloadManager owner){
        this.owner = owner;
    }
    @Override
    public boolean isAppInBackground() {
        return false;
    }
}
