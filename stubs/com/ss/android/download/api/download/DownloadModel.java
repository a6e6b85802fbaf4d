// Stand-in for the download library's DownloadModel.
package com.ss.android.download.api.download;

/**
 * What to download.
 */
public interface DownloadModel {
    String getDownloadUrl();
}
