/*
 * Keeps one DWMediaPlayer at a time, rebuilt by openVideo for each new URI, and gives it the
 * Surface made from this view's SurfaceTexture once both exist, in whichever order they arrive.
 * The fields prepared, startWanted and seekWhenPrepared let callers start, pause or seek before
 * the asynchronous preparation ends, and the prepared callback replays the pending seek and start.
 * The attached MediaControllerView reads playback state through the MediaPlayerControl methods,
 * which report 0 or false until the player is prepared. Full screen is simply the host activity's
 * requested orientation.
 */
package com.qualevia.mobile.ccplay.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.qualevia.mobile.ccplay.media.MediaControllerView;
import com.qualevia.mobile.ccplay.media.MediaPlayerControl;

import java.io.IOException;

/**
 * A TextureView that plays a video through the CC player. A "ccvideo://local?video_path=..." URI
 * plays a downloaded file (encrypted ones through the local DRM server, whose port is set by
 * setDrmPort); "ccvideo://remote?video_id=&user_id=&app_key=" streams by video id; any other URI
 * is played directly. Like VideoView, start/pause before preparation are remembered and applied
 * once prepared, and a touch toggles the attached controller.
 */
public class CCTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayerControl {

    private static final String TAG = "CCTextureVideoView";

    private DWMediaPlayer player;
    private Surface surface;
    private Uri uri;
    /**
     * The port is kept so that each player created later by openVideo gets it too.
     */
    private int drmPort = -1;
    private boolean prepared;
    private boolean completed;
    /**
     * The caller's last wish between start and pause; the prepared callback starts playback only
     * when it is true.
     */
    private boolean startWanted;
    /**
     * A position asked for before preparation, replayed in onPrepared; 0 means no pending seek.
     */
    private int seekWhenPrepared;
    /**
     * Updated by the player's buffering callback and reset to 0 for each new video.
     */
    private int bufferPercent;

    private MediaControllerView controller;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public CCTextureVideoView(Context context) {
        this(context, null);
    }

    public CCTextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view listens to its own texture so that it can create and release the Surface
        // itself.
        setSurfaceTextureListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Applied to the current player as well, in case one is already open.
     */
    public void setDrmPort(int port) {
        this.drmPort = port;
        if (player != null) {
            player.setDRMServerPort(port);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setMediaController(MediaControllerView controller) {
        if (this.controller != null) {
            this.controller.hide();
        }
        // The earlier controller is hidden but left in its anchor; only the new one is attached.
        this.controller = controller;
        attachController();
    }

    private void attachController() {
        if (controller != null) {
            controller.setMediaPlayer(this);
            ViewGroup anchor = findAnchor();
            if (anchor != null) {
                controller.setAnchorView(anchor);
            }
            // Controls stay disabled until the video is prepared, and onPrepared turns them on.
            controller.setEnabled(prepared);
        }
    }

    /**
     * The controller overlays the video: the parent when it stacks its children (FrameLayout,
     * RelativeLayout), else the window's content frame.
     */
    private ViewGroup findAnchor() {
        // The parent is used only when it stacks its children, so the overlay can sit on top of
        // the video.
        if (getParent() instanceof FrameLayout || getParent() instanceof RelativeLayout) {
            return (ViewGroup) getParent();
        }
        // Before the view is attached, the root view is this view itself, no content frame is
        // found, and null comes back; onAttachedToWindow tries again.
        View content = getRootView().findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            return (ViewGroup) content;
        }
        return getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // Clears any seek left from the previous video; openVideoAt sets its own position after
        // this call.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // Any earlier player is reset and released before a new one is built, so at most one
        // exists.
        releasePlayer();
        prepared = false;
        completed = false;
        bufferPercent = 0;
        player = new DWMediaPlayer();
        player.setDRMServerPort(drmPort);
        // Preparation is asynchronous, so everything that needs a ready player is done in this
        // callback.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (controller != null) {
                    controller.setEnabled(true);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // The pending seek is replayed before any start, so playback begins at the asked
                // position.
                if (seekWhenPrepared > 0) {
                    seekTo(seekWhenPrepared);
                }
                // Without a pending start, the controller is shown, and since nothing is playing
                // it stays up.
                if (startWanted) {
                    start();
                } else if (controller != null) {
                    controller.show();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                startWanted = false;
                if (controller != null) {
                    // A timeout of 0 keeps the controller on screen at the end of the video.
                    controller.show(0);
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "error " + what + "," + extra + " " + uri);
                startWanted = false;
                if (controller != null) {
                    controller.hide();
                }
                // Returns the outside listener's answer, or false when there is no listener.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
            }
        });
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setScreenOnWhilePlaying(true);
        // The surface may already exist if the texture became available before this video was
        // opened.
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            // A ccvideo URI is taken apart by host: "local" reads the file path from video_path,
            // and anything else passes video_id, user_id and app_key to the CC SDK; an empty
            // video_path sets no source.
            if ("ccvideo".equals(uri.getScheme())) {
                if ("local".equals(uri.getHost())) {
                    String path = uri.getQueryParameter("video_path");
                    if (path != null && path.length() > 0) {
                        player.setDRMVideoPath(path, getContext());
                    }
                } else {
                    player.setVideoPlayInfo(uri.getQueryParameter("video_id"), uri.getQueryParameter("user_id"),
                            uri.getQueryParameter("app_key"), getContext());
                }
            } else {
                player.setDataSource(getContext(), uri);
            }
            // prepareAsync returns at once, and readiness arrives later through onPrepared.
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Failures are reported as MEDIA_ERROR_UNKNOWN, and the controller is not attached,
            // since the method returns before that step.
            Log.e(TAG, "Unable to open content: " + uri, e);
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        attachController();
    }

    @Override
    public void start() {
        // Recorded before the prepared check so that a start issued early is carried out by
        // onPrepared.
        startWanted = true;
        if (player != null && prepared) {
            completed = false;
            player.start();
            if (controller != null && controller.isShowing()) {
                controller.show();
            }
        }
    }

    @Override
    public void pause() {
        startWanted = false;
        // Checking isPlaying first avoids pausing a player that is not playing.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        startWanted = false;
        if (player != null && prepared) {
            player.stop();
            // A stopped player needs preparing again, so prepared is cleared and the getters
            // report 0 until setVideoURI opens the video again.
            prepared = false;
        }
    }

    @Override
    public void seekTo(int position) {
        // Before preparation the position is only stored; a later seekTo replaces it.
        if (player != null && prepared) {
            player.seekTo(position);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = position;
        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 until prepared, so the controller shows 00:00 and a blank seek bar while
        // loading.
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public int getBufferPercentage() {
        return player != null ? bufferPercent : 0;
    }

    @Override
    public void openVideoAt(Uri uri, int seekPosition) {
        // setVideoURI clears seekWhenPrepared, so the position has to be set after it; preparation
        // is asynchronous, so onPrepared still sees the value.
        setVideoURI(uri);
        seekWhenPrepared = seekPosition;
    }

    @Override
    public boolean isFullScreen() {
        // Full screen means the host activity asks for landscape; a context that is not an
        // Activity always reports false and toggling does nothing.
        return getContext() instanceof Activity
                && ((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void toggleFullScreen() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(isFullScreen()
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Stops playback and frees the player; setVideoURI opens a new one. */
    public void release() {
        startWanted = false;
        releasePlayer();
    }

    /**
     * Reset before release, and prepared cleared even when no player exists, so every getter falls
     * back to 0.
     */
    private void releasePlayer() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press toggles the controller, but only once the video is prepared, so taps during
        // loading are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN && prepared && controller != null) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Consuming every event, including the press, lets the matching release arrive and trigger
        // performClick.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching again here because the anchor can only be found once the view has a parent and
        // a window.
        attachController();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface wraps the texture; openVideo uses it for players created later.
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached first so it stops drawing into the Surface that is about to be
        // released.
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
