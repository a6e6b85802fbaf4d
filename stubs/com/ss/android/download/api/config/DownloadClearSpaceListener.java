// Stand-in for the download library's DownloadClearSpaceListener.
package com.ss.android.download.api.config;

/**
 * Asked to free storage when a download runs short of space.
 */
public interface DownloadClearSpaceListener {
    void clearStorageSpace();
}
