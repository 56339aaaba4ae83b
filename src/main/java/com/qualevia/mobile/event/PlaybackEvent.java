/*
 * Pairs a download info object with a long position; the constructor sets both, and both stay
 * public and mutable.
 */
package com.qualevia.mobile.event;

public class PlaybackEvent {
	public com.qualevia.mobile.ccplay.DownloadInfo player;
    public long position;

    public PlaybackEvent(com.qualevia.mobile.ccplay.DownloadInfo player, long position) {
        this.player = player;
        this.position = position;
    }
}
