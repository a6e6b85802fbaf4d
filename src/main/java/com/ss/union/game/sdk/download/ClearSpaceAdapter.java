/*
 * Handles the download library's request to clear storage space by writing one log line under the
 * download manager's tag; no files are removed here.
 */
package com.ss.union.game.sdk.download;

import com.ss.android.download.api.config.DownloadClearSpaceListener;
import com.ss.union.game.sdk.common.utils.log.Logger;

class ClearSpaceAdapter implements DownloadClearSpaceListener {
    final DownloadManager owner;

    ClearSpaceAdapter(DownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void clearStorageSpace() {
        Logger.log(DownloadManager.TAG, "clearStorageSpace 开始清理空间");
    }
}
