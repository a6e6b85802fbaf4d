/*
 * Supplies the download library's settings by returning the JSON the owning DownloadManager builds
 * in buildDownloadConfigJson, built anew on each get.
 */
package com.ss.union.game.sdk.download;

import com.ss.android.download.api.config.DownloadSettings;

import org.json.JSONObject;

class DownloadSettingsAdapter implements DownloadSettings {
    final DownloadManager owner;

    DownloadSettingsAdapter(DownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public JSONObject get() {
        return owner.buildDownloadConfigJson();
    }
}
