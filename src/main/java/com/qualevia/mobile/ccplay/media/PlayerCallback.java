/*
 * Listener for player events: preparation, buffering percent, info and error codes, source
 * changes, completion, progress against duration, and surface destruction.
 */
package com.qualevia.mobile.ccplay.media;

import android.media.MediaPlayer;
import android.net.Uri;

public interface PlayerCallback {
    void onPrepared(MediaPlayer mp);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onInfo(MediaPlayer mp, int what, int extra);

    void onSourceChanged(Uri source);

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp, int what, int extra);

    void onProgress(int progress, int duration);

    void onSurfaceDestroyed(boolean requested);
}
