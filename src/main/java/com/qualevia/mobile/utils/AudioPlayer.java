/*
 * Owns one MediaPlayer at a time: play() tears the old one down through stop() and builds a new
 * one whose callbacks ignore events from any player no longer current. Progress is a
 * self-rescheduling Runnable on the main-thread Handler, started by resume() and removed by
 * pause(), stop() and completion. The prepared and paused flags gate which calls reach
 * MediaPlayer, since it throws when called in the wrong state.
 */
package com.qualevia.mobile.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one audio clip at a time (answer recordings and question audio) with MediaPlayer.
 * <p>
 * {@link #play(String)} only loads the clip: when it is ready the listener gets
 * {@link ProgressListener#onPrepared(int)} with the duration in milliseconds, and playback starts
 * with {@link #resume()}. While playing, the listener gets the position about every 100 ms, and
 * {@link ProgressListener#onComplete()} at the end.
 */
public class AudioPlayer {

    public interface ProgressListener {
        void onPrepared(int duration);

        void onProgress(int position);

        void onComplete();
    }

    private static final int PROGRESS_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private ProgressListener listener;
    private String path;
    private boolean prepared;
    private boolean paused;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once playback ends or the player is gone, so the
            // loop needs no separate cancel.
            if (mediaPlayer != null && isPlaying()) {
                if (listener != null) {
                    listener.onProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setPlayListener(ProgressListener listener) {
        this.listener = listener;
    }

    /** Stops what is playing and loads {@code path} (a URL or a file path). */
    public void play(String path) {
        stop();
        this.path = path;
        if (path == null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A player replaced by a later play() or stop() can still deliver this callback;
                // comparing with mediaPlayer drops it.
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                if (listener != null) {
                    listener.onPrepared(mp.getDuration());
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                handler.removeCallbacks(progressTask);
                paused = false;
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    stop();
                }
                // Returning true marks the error handled, so MediaPlayer does not also fire the
                // completion callback.
                return true;
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // setDataSource throws on a path it cannot open; stop() releases the half-built
            // player, and no listener call follows.
            stop();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            handler.removeCallbacks(progressTask);
        }
    }

    /** Starts a loaded clip, or continues a paused one. */
    public void resume() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            paused = false;
            // Removing before posting keeps at most one progress task pending.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        // mediaPlayer is cleared before the player is released, so callbacks and isPlaying() see
        // no player during teardown.
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        paused = false;
        if (player != null) {
            // isPlaying() or stop() can throw IllegalStateException on a player in an error state;
            // release() must still run.
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }

    public void release() {
        stop();
        // Dropping the listener means no further callback reaches the owning screen; a new
        // listener makes the object usable again.
        listener = null;
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isPaused() {
        // True only between pause() and the next resume(), stop() or completion.
        return mediaPlayer != null && paused;
    }

    /** The clip last given to {@link #play(String)}. */
    public String getPath() {
        return path;
    }
}
