/*
 * Event object carrying one DownloadInfo; the public field can be reassigned after construction.
 */
package com.qualevia.mobile.events;

import com.qualevia.mobile.ccplay.DownloadInfo;

public class CatalogueEvent {
    public DownloadInfo data;

    public CatalogueEvent(DownloadInfo data) {
        this.data = data;
    }
}
