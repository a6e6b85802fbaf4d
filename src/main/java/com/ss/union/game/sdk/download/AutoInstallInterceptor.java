/*
 * Answers the download library's install-interception query with a constant false, whatever
 * isIntercept it is passed.
 */
package com.ss.union.game.sdk.download;

import com.ss.android.download.api.config.DownloadAutoInstallInterceptListener;

class AutoInstallInterceptor implements DownloadAutoInstallInterceptListener {
    final DownloadManager owner;
    AutoInstallInterceptor(DownloadManager owner){
        this.owner = owner;
    }

    @Override
    public boolean installIntercept(boolean isIntercept) {
        return false;
    }
}
