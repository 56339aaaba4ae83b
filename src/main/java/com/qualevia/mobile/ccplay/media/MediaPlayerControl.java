/*
 * Playback operations that MediaPlayerFragment implements and hands to MediaControllerView:
 * full-screen toggling, position and buffering queries, transport control and opening a video.
 */
package com.qualevia.mobile.ccplay.media;

import android.net.Uri;

public interface MediaPlayerControl {

    void toggleFullScreen();

    boolean isFullScreen();

    int getBufferPercentage();

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    boolean isCompleted();

    void pause();

    void seekTo(int i);

    void start();

    void stop();

    void openVideoAt(Uri uri, int seekPosition);
}
