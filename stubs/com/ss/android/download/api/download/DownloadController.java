// Stand-in for the download library's DownloadController.
package com.ss.android.download.api.download;

/**
 * Per-download options for an action; the stand-in reads none.
 */
public interface DownloadController {
}
