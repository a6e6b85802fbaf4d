// Stand-in for the download library's SimpleDownloadEventConfig.
package com.ss.android.download.api.download;

/**
 * An event config built by its Builder. Only the start and failure labels are kept, since they
 * are the only events the stand-in sends; the other settings are accepted and dropped.
 */
public class SimpleDownloadEventConfig implements DownloadEventConfig {
    private final String clickStartLabel;
    private final String downloadFailedLabel;

    SimpleDownloadEventConfig(Builder builder) {
        clickStartLabel = builder.clickStartLabel;
        downloadFailedLabel = builder.downloadFailedLabel;
    }

    @Override
    public String getClickStartLabel() {
        return clickStartLabel;
    }

    @Override
    public String getDownloadFailedLabel() {
        return downloadFailedLabel;
    }

    /**
     * Chained setters for the config.
     */
    public static class Builder {
        private String clickStartLabel;
        private String downloadFailedLabel;

        public Builder setClickButtonTag(String tag) {
            return this;
        }

        public Builder setClickStartLabel(String label) {
            clickStartLabel = label;
            return this;
        }

        public Builder setClickPauseLabel(String label) {
            return this;
        }

        public Builder setClickContinueLabel(String label) {
            return this;
        }

        public Builder setClickInstallLabel(String label) {
            return this;
        }

        public Builder setOpenLabel(String label) {
            return this;
        }

        public Builder setDownloadFailedLabel(String label) {
            downloadFailedLabel = label;
            return this;
        }

        public Builder setIsEnableClickEvent(boolean enable) {
            return this;
        }

        public Builder setIsEnableCompletedEvent(boolean enable) {
            return this;
        }

        public Builder setIsEnableNoChargeClickEvent(boolean enable) {
            return this;
        }

        public SimpleDownloadEventConfig build() {
            return new SimpleDownloadEventConfig(this);
        }
    }
}
