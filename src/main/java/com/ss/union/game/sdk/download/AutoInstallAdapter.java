/*
 * Answers the download library's install-interception query from a flag fixed at construction and
 * ignores the argument: silent install gives false, otherwise true.
 */
package com.ss.union.game.sdk.download;

import com.ss.android.download.api.config.DownloadAutoInstallInterceptListener;

class AutoInstallAdapter implements DownloadAutoInstallInterceptListener {
    final DownloadManager owner;
    final boolean silentInstall;

    AutoInstallAdapter(DownloadManager owner, boolean silent){
        this.owner = owner;
        silentInstall = silent;
    }

    @Override
    public boolean installIntercept(boolean isIntercept) {
        return !silentInstall;
    }
}
