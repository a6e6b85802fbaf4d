// Stand-in for the download library's DownloadSettings.
package com.ss.android.download.api.config;

import org.json.JSONObject;

/**
 * Hands the downloader its settings as JSON.
 */
public interface DownloadSettings {
    JSONObject get();
}
