/*
 * Plays a video on a SurfaceView through DWMediaPlayer, gives a MediaControllerView control over
 * it through MediaPlayerControl, and passes player events on to a MediaPlayerListener. The Uri
 * comes in through the fragment arguments. onViewCreated registers for surface callbacks and opens
 * it with prepareAsync, and onPrepared attaches the display, starts or holds playback, seeks,
 * sizes the surface and starts a one-second progress poll. The flags prepared, completed,
 * shouldPlay, paused and surfaceLost, with seekPosition, are shared by lifecycle, surface and
 * player callbacks, and decide what each of them does. Losing the surface stops and resets the
 * player. A new surface reattaches it.
 */
package com.qualevia.mobile.ccplay.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.fragments.BaseFragment;
import com.qualevia.online.R;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import common.app.base.utils.StringUtils2;
import common.logging.core.DebugLog;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MediaPlayerFragment extends BaseFragment
        implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayerControl,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        SurfaceHolder.Callback, View.OnTouchListener {

    /**
     * Argument key under which newInstance stores the video Uri and onCreate reads it back.
     */
    public static final String CCID_KEY_ARG = "CCID_KEY";


    @BindView(R.id.playerSurfaceView)
    SurfaceView surfaceView;
    /**
     * Inflated layout; it anchors the controller and receives every touch.
     */
    View rootView;
    /**
     * Optional, set through setController; every use checks it for null.
     */
    MediaControllerView controller;

    /**
     * Taken in onViewCreated; onPrepared gives it to the player unless the surface has been lost
     * meanwhile.
     */
    private SurfaceHolder surfaceHolder;
    private Uri videoUri;
    private DWMediaPlayer mediaPlayer;
    /**
     * True only from onPrepared until the next openVideo, stop, surfaceDestroyed or onDestroyView;
     * most controls do nothing while it is false.
     */
    private boolean prepared;
    /**
     * Set by onCompletion and cleared by openVideo or onPrepared; while set, seekTo and touch
     * toggling are ignored.
     */
    private boolean completed = false;
    /**
     * Whether playback should run once prepared or resumed: openVideo sets it, and onPause records
     * whether the player was playing.
     */
    private boolean shouldPlay;
    /**
     * Set when onPause arrives before preparation finishes, so onPrepared does not start playback;
     * onResume clears it.
     */
    private boolean paused = false;
    /**
     * Set by surfaceDestroyed so onPrepared skips setDisplay and surfaceCreated knows to reattach
     * the new holder.
     */
    private boolean surfaceLost = false;
    /**
     * Position used after preparation; the progress poll overwrites it each second with the
     * current position.
     */
    private int seekPosition;
    private int bufferPercent;
    private Unbinder unbinder;

    /**
     * The one-second progress poll; it is cancelled before a player is rebuilt, reset or destroyed
     * and before a new poll starts, so only one runs.
     */
    private Subscription progressSubscription;
    /**
     * Set by onError for any code other than -38 and cleared in onPrepared; while set, touches do
     * not toggle the controller.
     */
    private boolean errorOccurred;
    MediaPlayerListener listener;

    /**
     * Runs at the end of openVideo, where prepared is still false, so the controller stays
     * disabled until onPrepared enables it.
     */
    private void attachController() {
        if (mediaPlayer != null && controller != null) {

            controller.setMediaPlayer(this);
            controller.setAnchorView(((ViewGroup) rootView));
            controller.setEnabled(prepared);
        }
    }

    /**
     * Scales the video to fit the screen and keeps its aspect ratio. If it fits on both axes it is
     * scaled up by the smaller ratio: 640x360 on 1080x1920 gives ratios 1.6875 and 5.33, so
     * 1080x608 after ceil of 607.5. If either side is larger it is divided by the larger ratio:
     * 2160x1080 on the same screen gives ratios 2.0 and 0.5625, so 1080x540.
     */
    private RelativeLayout.LayoutParams createVideoLayoutParams() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();//屏幕宽
        int screenHeight = wm.getDefaultDisplay().getHeight();//屏幕高
        int videoWidth = mediaPlayer.getVideoWidth();//视频宽
        int videoHeight = mediaPlayer.getVideoHeight();//视频高
        RelativeLayout.LayoutParams lp;
        if (videoWidth <= screenWidth && videoHeight <= screenHeight) {
            float ratio = Math.min(screenWidth / (float) videoWidth, screenHeight / (float) videoHeight);
            lp = new RelativeLayout.LayoutParams((int) Math.ceil(videoWidth * ratio), (int) Math.ceil(videoHeight * ratio));
        } else {
            float ratio = Math.max((float) videoWidth / screenWidth, (float) videoHeight / screenHeight);
            lp = new RelativeLayout.LayoutParams((int) Math.ceil((videoWidth) / ratio), (int) Math.ceil(videoHeight / ratio));
        }
        return lp;
    }

    /**
     * Releases any existing player and builds a new one with this fragment as the listener for
     * preparation, completion, error, info and buffering.
     */
    private void initPlayer() {

        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new DWMediaPlayer();
        // The DRM port comes from the application, whose DRM server openVideo and onDestroyView
        // also use.
        mediaPlayer.setDRMServerPort(MobileApplication.getInstance().getDrmPort());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setDefaultDefinition(10);
    }

    /**
     * Keeps the Uri in the fragment arguments, which Android restores when it recreates the
     * fragment, and onCreate reads it from there.
     */
    public static MediaPlayerFragment newInstance(Uri videoUri) {
        MediaPlayerFragment fragment = new MediaPlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable(CCID_KEY_ARG, videoUri);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the player instance but returns it to the idle state, so a new data source can be set
     * without rebuilding the listeners.
     */
    private void resetPlayer() {
        if (progressSubscription != null) progressSubscription.unsubscribe();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    private void openVideoFromStart(Uri uri) {
        openVideo(uri, 0);
    }

    /**
     * Creates or resets the player, then resets the playback flags before setting the new source.
     * shouldPlay is set to true so onPrepared does not pause at once. The given seekPosition is
     * applied once preparation finishes.
     */
    private void openVideo(Uri uri, int seekPosition) {

        this.videoUri = uri;

        if (mediaPlayer == null) {
            initPlayer();
        } else {
            resetPlayer();
        }
        prepared = false;
        completed = false;
        shouldPlay = true;
        this.seekPosition = seekPosition;
        bufferPercent = 0;

        try {
            // For the ccvideo scheme the host picks the source. local plays the file in the
            // video_path query parameter and skips it if that is empty. Any other host plays
            // online from video_id, user_id and app_key. Other schemes go to setDataSource with
            // the application context.
            if (uri.getScheme().equals("ccvideo")) {
                String type = uri.getHost();
                String userID = uri.getQueryParameter("user_id");
                String apiKey = uri.getQueryParameter("app_key");
                String ccID = uri.getQueryParameter("video_id");
                if (type.equals("local")) {
                    String path = uri.getQueryParameter("video_path");
                    if (!StringUtils2.isEmpty(path)) {
                        mediaPlayer.setDRMVideoPath(path, getContext());
                    }
                } else {
                    mediaPlayer.setVideoPlayInfo(ccID, userID, apiKey, getContext());
                }

            } else {
                mediaPlayer.setDataSource(getContext().getApplicationContext(), uri, null);
            }
        } catch (IOException e) {
            DebugLog.info("Unable to open content: " + uri, e);
        }
        MobileApplication.getInstance().getDrmServer().reset();

        // Preparation is asynchronous; onPrepared carries on from here, and a player in the wrong
        // state only logs the IllegalStateException.
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException exception) {
            DebugLog.error(exception.getMessage());
        }
        // The listener hears onVideoLoaded once preparation is requested, before onPrepared
        // arrives.
        if (listener != null) {
            listener.onVideoLoaded(videoUri);
        }
        attachController();
    }

    /**
     * Requests portrait or landscape only if it differs from the current request. Any other value
     * flips between the two, though toggleFullScreen passes only these two.
     */
    private void setOrientation(int orientation) {

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    private void toggleController() {

        if (controller != null) {

            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment not built through newInstance has no arguments here; a null Uri just means
        // onViewCreated opens nothing.
        videoUri = getArguments().getParcelable(CCID_KEY_ARG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_media_player, container, false);
        // Fills surfaceView; the unbinder is kept so onDestroyView can clear it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void toggleFullScreen() {

        if (isFullScreen()) {
            setOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else {
            setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public boolean isFullScreen() {
        // Full screen means the activity's requested orientation is landscape, so toggleFullScreen
        // switches between landscape and portrait.
        return getContext() != null && ((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Cancels the poll, clears prepared and releases the player before disconnecting the DRM
     * stream, and unbinds the views last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        prepared = false;

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        MobileApplication.getInstance().getDrmServer().disconnectCurrentStream();
        DebugLog.debug("onDestroyView->");

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //代理方法



    @Override
    public int getBufferPercentage() {
        // Returns the last percent from onBufferingUpdate, or 0 with no player.
        return mediaPlayer != null ? bufferPercent : 0;
    }

    @Override
    public int getCurrentPosition() {
        try {
            // Returns 0 before preparation, and also if the player throws.
            return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }


    /**
     * Hides any previous controller before replacing it; the new one is attached on the next
     * openVideo.
     */
    public void setController(MediaControllerView controller) {
        if (this.controller != null) {
            this.controller.hide();
        }

        this.controller = controller;
    }


    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }


    @Override
    public void openVideoAt(Uri uri, int position) {
        openVideo(uri, position);
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void onPause() {
        // A prepared player records in shouldPlay whether it was playing, so onResume restarts it
        // only in that case. Before preparation, paused tells onPrepared not to start.
        if (prepared) {
            if (isPlaying()) {
                shouldPlay = true;
            } else shouldPlay = false;
            pause();
        } else {
            paused = true;
        }
        super.onPause();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.bufferPercent = percent;
        if (listener != null) {
            listener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Also blocks seekTo and controller toggling until another video is opened or prepared.
        completed = true;
        if (listener != null) listener.onCompletion(mp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the size from the current display after rotation. surfaceView is checked
        // because unbind clears it.
        if (mediaPlayer != null) {
            RelativeLayout.LayoutParams lp = createVideoLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (null != surfaceView) {
                surfaceView.setLayoutParams(lp);
            }
        }
    }

    /**
     * The listener hears every error. After it, a code of -38 is dropped, and any other code sets
     * errorOccurred and hides the controller on the main thread, bound to the fragment lifecycle.
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(mp, what, extra);
        }

        Observable.just(what)
                .compose(bindToLifecycle())
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return integer != -38;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        errorOccurred = true;
                        if (controller != null) {
                            controller.hide();
                        }
                    }
                });

        return true;
    }


    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) listener.onInfo(mp, what, extra);
        // Returning false leaves the info event marked as not handled.
        return false;
    }


    /**
     * Attaches the display only if a surface exists. Playback starts unless onPause came first,
     * and it is paused again at once if shouldPlay is false.
     */
    @Override
    public void onPrepared(final MediaPlayer mp) {
        prepared = true;
        errorOccurred = false;
        if (!surfaceLost) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        if (!paused) {
            mediaPlayer.start();
        }

        if (!shouldPlay) {
            mediaPlayer.pause();
        }

        // A completion that arrives before this point rewinds to 0 and leaves the player paused.
        // Otherwise a saved position such as 30000 is sought to, and 0 means no seek.
        if (completed) {
            seekPosition = 0;
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
            completed = false;
        } else if (seekPosition > 0) {
            mediaPlayer.seekTo(seekPosition);
        }
        if (controller != null) {
            controller.setEnabled(true);
            controller.show();
        }

        RelativeLayout.LayoutParams params = createVideoLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(params);

        if (listener != null) {
            listener.onPrepared(mp);
        }


        // Replaces any earlier poll so two pollers never update seekPosition together.
        if (progressSubscription != null) progressSubscription.unsubscribe();

        // Report the playback position once per second while playing
        progressSubscription =
                Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .filter(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {
                                // Ticks are skipped while the player is missing, unprepared or
                                // paused.
                                return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
                            }
                        })
                        .map(new Func1<Long, Integer>() {
                            @Override
                            public Integer call(Long aLong) {
                                try {
                                    return mediaPlayer.getCurrentPosition();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return 0;
                                }

                            }
                        })
                        .filter(new Func1<Integer, Boolean>() {
                            @Override
                            public Boolean call(Integer value) {
                                // Positions of 0 or less are dropped, including the 0 that a
                                // failed read returns.
                                return value > 0;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onError(Throwable e) {
                                DebugLog.error(e.getMessage());
                            }

                            @Override
                            public void onNext(Integer value) {

                                // Saving the position here lets a later preparation resume where
                                // playback was.
                                seekPosition = value;
                                if (listener != null) {
                                    listener.onProgress(value, mediaPlayer.getDuration());
                                }

                            }

                            @Override
                            public void onCompleted() {
                            }
                        });


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Touches are ignored before preparation, after completion, after an error or with no
        // controller, yet every touch is still consumed.
        if (prepared && !completed && controller != null && !errorOccurred) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                toggleController();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Passes the release on as a click, which touch handling would otherwise hide from
                // accessibility services.
                v.performClick();
            }
        }
        return true;
    }

    @Override
    public void pause() {
        // Leaves shouldPlay alone, so a later onResume still follows what onPause recorded.
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        // Covers onPause before preparation: if preparation has finished since then, playback
        // starts now. Otherwise playback starts only if it was playing at onPause.
        if (paused) {
            paused = false;
            if (prepared) start();
        } else if (shouldPlay && prepared) {
            start();
        }
        super.onResume();
    }

    @Override
    public void seekTo(int i) {
        DebugLog.debug("seek to->" + i + " isPrepared->" + prepared);
        // Seeks are ignored before preparation and after completion.
        if (mediaPlayer != null && prepared && !isCompleted()) {
            mediaPlayer.seekTo(i);
        }
    }

    @Override
    public void start() {
        if (prepared && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void stop() {
        // Only a playing player is stopped. prepared is then cleared, so start, pause and seekTo
        // do nothing until a new openVideo and onPrepared.
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // width and height are the surface's new size. Fixing the buffer to them keeps it matched
        // to the view.
        holder.setFixedSize(width, height);
        DebugLog.debug("surfaceChanged->");
    }

    /**
     * The first surface does nothing here because onPrepared attaches it. After a loss, the new
     * holder is reattached, and for an unfinished video definition code 10 is applied and
     * onVideoLoaded is sent again. Any exception is logged.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (surfaceLost) {
                surfaceLost = false;
                mediaPlayer.setDisplay(holder);

                if (!completed) {
                    Log.e("清晰度", "surfaceCreated: " + mediaPlayer.getDefinitionCode());
                    if (mediaPlayer.getDefinitionCode() == 20) {
                        mediaPlayer.setDefinition(getActivity(), 10);
                    } else {
                        mediaPlayer.setDefinition(getActivity(), 10);
                    }


                    if (listener != null) {
                        listener.onVideoLoaded(videoUri);
                    }


                }
            }
        } catch (Exception e) {
            DebugLog.error(e.getMessage());
        }

        DebugLog.debug("surface created");

    }

    /**
     * Without a surface the player cannot render, so it is stopped and reset while the instance is
     * kept. prepared is cleared and surfaceLost is set for surfaceCreated, and the listener learns
     * whether playback had finished.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        prepared = false;
        surfaceLost = true;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (listener != null) {
            listener.onPlaybackStopped(completed);
        }
        DebugLog.debug("surfaceDestroyed->");
    }

    /**
     * Surface callbacks are registered before the video is opened, so any surface events during
     * preparation reach this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        if (videoUri != null) {
            openVideoFromStart(videoUri);
        }

        rootView.setOnTouchListener(this);

    }

}
