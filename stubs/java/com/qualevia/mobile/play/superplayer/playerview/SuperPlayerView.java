// Stand-in for the Tencent cloud video player view (video cloud SDK, not rebuilt): only the members this app calls.
package com.qualevia.mobile.play.superplayer.playerview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.qualevia.mobile.player.config.PlayerParams;

/**
 * A plain player view: play() takes the address in the params (fileId, else extra) and plays it
 * in a VideoView; the play state and mode are kept here and reported through PlayerViewCallback.
 */
public class SuperPlayerView extends FrameLayout {

    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    public static final int PLAYSTATE_IDLE = 0;
    public static final int PLAYSTATE_PAUSE = 1;
    public static final int PLAYSTATE_PLAYING = 2;
    public static final int PLAYSTATE_END = 3;

    /** Event: the viewer asked to leave the player. */
    public static final int EVENT_BACK = 1;
    /** Event: the video played to its end or could not be played. */
    public static final int EVENT_END = 3;

    public interface PlayerViewCallback {
        void onPlayEvent(int event);

        void onPlayerStart();

        void onPlayerStop();
    }

    private final VideoView videoView;
    private PlayerViewCallback callback;
    private int playMode = PLAYMODE_WINDOW;
    private int playState = PLAYSTATE_IDLE;
    private String url;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (playState == PLAYSTATE_PLAYING) {
                    videoView.start();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                end();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                end();
                return true;
            }
        });
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.callback = callback;
    }

    /** Plays the address in params.fileId, or in params.extra when fileId is empty. */
    public void play(PlayerParams params) {
        url = params.fileId != null && params.fileId.length() > 0 ? params.fileId : params.extra;
        if (url == null || url.length() == 0) {
            end();
            return;
        }
        playState = PLAYSTATE_PLAYING;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        if (callback != null) {
            callback.onPlayerStart();
        }
    }

    public String getUrl() {
        return url;
    }

    public void pause() {
        if (playState == PLAYSTATE_PLAYING) {
            videoView.pause();
            playState = PLAYSTATE_PAUSE;
        }
    }

    public void resume() {
        if (playState == PLAYSTATE_PAUSE) {
            videoView.start();
            playState = PLAYSTATE_PLAYING;
        }
    }

    public void release() {
        boolean wasActive = playState == PLAYSTATE_PLAYING || playState == PLAYSTATE_PAUSE;
        videoView.stopPlayback();
        playState = PLAYSTATE_IDLE;
        if (wasActive && callback != null) {
            callback.onPlayerStop();
        }
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void switchPlayMode(int mode) {
        playMode = mode;
    }

    private void end() {
        videoView.stopPlayback();
        playState = PLAYSTATE_END;
        if (callback != null) {
            callback.onPlayerStop();
            callback.onPlayEvent(EVENT_END);
        }
    }
}
