/*
 * Commands a player exposes: play, pause, stop, seek, load a source at a position, query position
 * and buffering, and toggle full screen.
 */
package com.qualevia.mobile.ccplay.media;

import android.net.Uri;

public interface PlayerControl {
    void start();

    void seekTo(int position);

    void pause();

    void stop();

    boolean isCompleted();

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    void loadVideo(Uri source, int position);

    int getBufferPercentage();

    boolean isFullScreen();

    void toggleFullScreen();

}
