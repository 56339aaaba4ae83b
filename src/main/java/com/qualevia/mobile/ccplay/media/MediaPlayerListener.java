/*
 * Callbacks through which MediaPlayerFragment reports player events, one-second playback progress,
 * surface loss and each new video load to its host.
 */
package com.qualevia.mobile.ccplay.media;

import android.media.MediaPlayer;
import android.net.Uri;

public interface MediaPlayerListener {
    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp, int what, int extra);

    void onInfo(MediaPlayer mp, int what, int extra);

    void onPrepared(MediaPlayer mp);

    void onProgress(int value, int duration);

    void onPlaybackStopped(boolean completed);

    void onVideoLoaded(Uri uri);
}
