/*
 * Plays one video full screen in a CCTextureVideoView with a MediaControllerView on top. onCreate
 * forces landscape and keeps the screen on; initToolbar wires the player callbacks, resets the
 * app's DRM server and hands the player a ccvideo URI for the path from the intent. wasPlaying,
 * completed and savedPosition carry playback state from onPause through onResume and onPrepared,
 * so a resumed video returns to its place and restarts only if it was playing. Orientation changes
 * toggle fullscreen, in landscape the controller and system bars hand visibility back and forth,
 * and reaching the end finishes the activity.
 */
package com.qualevia.mobile.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import common.helper.android.utils.ScreenUtils;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.ccplay.widgets.CCTextureVideoView;
import com.qualevia.mobile.ccplay.media.MediaControllerView;
import com.qualevia.online.R;

public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {


    private CCTextureVideoView videoView;
    /**
     * Set in onPause from isPlaying and cleared once playback starts or completes; decides whether
     * onResume and onPrepared restart playback.
     */
    private boolean wasPlaying = false;
    private boolean completed = false;
    private int savedPosition;
    private SystemUiListener uiListener;
    private MediaControllerView controllerView;
    private AlertDialog errorDialog;
    private boolean isLandscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        setOrientationMode(2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Mode 1 requests portrait and 2 landscape, each only if not already requested; any other
     * value toggles, choosing portrait when landscape is current and landscape otherwise.
     */
    private void setOrientationMode(int mode) {
        if (mode == 1) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else if (mode == 2) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        videoView = (CCTextureVideoView) findViewById(R.id.cc_vv);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

        controllerView = new MediaControllerView(this);
        controllerView.setOnBackClickListener(new MediaControllerView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        // In landscape, hiding the controls puts the window back into fullscreen; when the bars
        // return, SystemUiListener shows the controls, and when those hide again the bars are
        // hidden again.
        controllerView.setControlVisibleListener(new MediaControllerView.OnControlVisibleListener() {
            @Override
            public void onControlVisible(boolean isShow) {
                if (isLandscape) {
                    if (!isShow) {
                        setFullscreen(true);
                    }
                }
            }
        });
        videoView.setMediaController(controllerView);

        uiListener = new SystemUiListener();
        controllerView.setShowExtraControls(false);


        Intent intent = getIntent();
        String videoPath = intent.getStringExtra("videoPath");
        String videoName = intent.getStringExtra("videoName");
        controllerView.setTitle(videoName);
        MobileApplication app = MobileApplication.getInstance();
        // Resets the application's DRM server and gives its port to the view before the URI is
        // set.
        app.getDrmServer().reset();
        videoView.setDrmPort(app.getDrmPort());
        // Uri.encode escapes the path, so characters such as "&", "?" or spaces in it stay inside
        // the video_path value instead of splitting the query.
        Uri uri = Uri.parse("ccvideo://local?" + "user_id=" + "YOUR_CC_USER_ID" + "&app_key=" + "YOUR_CC_APP_KEY" + "&" + "&video_path=" + Uri.encode(videoPath));
        videoView.setVideoURI(uri);


    }

    public void onBackClick(View view) {
        super.onBackPressed();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Stays paused when there is a saved position or a finished run and the video was not
        // playing at pause; otherwise it starts. Example: a first open has savedPosition 0 and
        // completed false, so it starts; a video paused by the user at 5000 ms stays paused after
        // preparing again.
        if ((savedPosition != 0 || completed) && !wasPlaying) {
            completed = false;
        } else {

            videoView.start();
            wasPlaying = false;
            completed = false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        wasPlaying = false;
        completed = true;
        // The isFinishing check keeps finish from being requested twice.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, final int extra) {
        logger.log("what:" + what + "    extra:" + extra);
        // Every error is logged, but only this what/extra pair raises the dialog, and a dialog
        // already showing is not stacked. Returning true marks the error handled, which under
        // MediaPlayer's contract keeps onCompletion, and so finish, from being called.
        if (what == -12 && extra == -1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        if (errorDialog != null && errorDialog.isShowing()) return;
                        errorDialog = new AlertDialog.Builder(VideoPlayActivity.this, R.style.CustomAlertDialogStyle)
                                .setMessage("视频加载失败，请重试")
                                .setPositiveButton("知道了", null)
                                .create();
                        errorDialog.show();
                    }

                }
            });
        }

        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // Bit test: when SYSTEM_UI_FLAG_FULLSCREEN is clear the bars are visible, so the
            // controller is shown with them.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {//非全屏
                controllerView.show();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setFullscreen(boolean fullscreen) {
        // The window flag is set on every version, while the system UI flags and the listener are
        // applied only from Lollipop on.
        setWindowFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullscreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = getWindow().getDecorView();
            if (decor != null) {
                decor.setSystemUiVisibility(fullscreen ? getFullscreenFlags() : View.SYSTEM_UI_FLAG_VISIBLE);
                decor.setOnSystemUiVisibilityChangeListener(uiListener);
            }
        }
    }

    public void setWindowFlag(int bits, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // With on true the bits are ORed in; with on false they are masked out with ~bits,
            // leaving all other window flags as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getFullscreenFlags() {
        // Before Jelly Bean only hide-navigation and low-profile are used; later versions add
        // immersive sticky, layout-stable and the layout flags so content is laid out behind the
        // hidden bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        } else {
            return View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait leaves fullscreen and pads the status bar scrim by the status bar height;
        // landscape enters fullscreen and removes the padding. isLandscape is what the controller
        // callback checks before re-entering fullscreen.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscape = false;
                setFullscreen(false);
                statusBarHelper.setFullscreen(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
                    statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
                }
                statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(true);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullscreen(true);
                isLandscape = true;
                // 立即隐藏
                statusBarHelper.setFullscreen(true);
                statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, 0, 0, 0);
                    statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
                }
                break;
        }
    }


    @Override
    protected void onPause() {
        // Playing state and position are read before pause(), so onResume sees the state the user
        // left.
        wasPlaying = videoView.isPlaying();
        savedPosition = videoView.getCurrentPosition();

        if (wasPlaying) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns to the saved place first, then restarts only if it was playing, or rewinds to 0
        // and stays paused after a finished run.
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
        }

        if (wasPlaying) {
            videoView.start();
        } else if (completed) {
            savedPosition = 0;
            videoView.seekTo(0);
            videoView.pause();

        }
    }

    @Override
    public void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed keeps its window from
        // leaking.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        // The prepared and completion listeners are detached before release; the error listener
        // stays set.
        videoView.setOnPreparedListener(null);
        videoView.setOnCompletionListener(null);
        videoView.release();
        super.onDestroy();
    }
}
