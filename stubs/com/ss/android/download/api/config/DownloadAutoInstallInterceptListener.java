// Stand-in for the download library's DownloadAutoInstallInterceptListener.
package com.ss.android.download.api.config;

/**
 * Decides whether an automatic install is intercepted.
 */
public interface DownloadAutoInstallInterceptListener {
    boolean installIntercept(boolean isIntercept);
}
