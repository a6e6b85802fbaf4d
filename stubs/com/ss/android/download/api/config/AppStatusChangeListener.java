// Stand-in for the download library's AppStatusChangeListener.
package com.ss.android.download.api.config;

/**
 * Tells the downloader whether the app is in the background.
 */
public interface AppStatusChangeListener {
    boolean isAppInBackground();
}
