// Stand-in for the download library's AdDownloadModel.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;

/**
 * A download model built by its Builder. Only the URL is kept, since it is all the stand-in
 * reads; the other settings are accepted and dropped.
 */
public class AdDownloadModel implements DownloadModel {
    private final String downloadUrl;

    AdDownloadModel(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Chained setters for the model.
     */
    public static class Builder {
        private String downloadUrl;

        public Builder setId(long id) {
            return this;
        }

        public Builder setVersionName(String versionName) {
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setPackageName(String packageName) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setExtraValue(long extraValue) {
            return this;
        }

        public Builder setIsAd(boolean isAd) {
            return this;
        }

        public AdDownloadModel build() {
            return new AdDownloadModel(downloadUrl);
        }
    }
}
