/*
 * Pairs a download record with a long timestamp, storing both exactly as passed.
 */
package com.qualevia.mobile.events;

import com.qualevia.mobile.ccplay.DownloadInfo;

public class TimedEntry {
    public DownloadInfo item;
    public long timestamp;

    public TimedEntry(DownloadInfo item, long timestamp) {
        this.item = item;
        this.timestamp = timestamp;
    }
}
