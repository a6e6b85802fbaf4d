// Stand-in for the download library's DownloadEventModel.
package com.ss.android.download.api.model;

/**
 * One event the downloader reports, named by its label.
 */
public class DownloadEventModel {
    private final String label;

    public DownloadEventModel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
