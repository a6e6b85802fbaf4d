// Stand-in for the download library's DownloadInfo.
package com.ss.android.socialbase.downloader.model;

/**
 * One download's record, passed through monitor reports; the project reads nothing of it.
 */
public class DownloadInfo {
}
