/*
 * Shows a single video in a SuperPlayerView. onCreate binds the layout and keeps the screen on,
 * then finds the player and title views and writes settings into the PlayerConfig instance. It
 * then takes an id and a name from the launching intent and plays that id. The lifecycle callbacks
 * pause, resume or release the player depending on its play mode and play state. The player
 * reports back through PlayerViewCallback, where onPlayEvent can release the player and close the
 * activity.
 */
package com.qualevia.mobile.activities.prework;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.play.superplayer.playerview.SuperPlayerView;
import com.qualevia.mobile.player.config.PlayerConfig;
import com.qualevia.mobile.player.config.PlayerParams;
import com.qualevia.online.R;

public class Prepare_wk extends BaseActivity implements SuperPlayerView.PlayerViewCallback {
    /**
     * Assigned in initViews; the lifecycle methods and onPlayEvent all call into it.
     */
    private SuperPlayerView superPlayerView;
    private Context context;
    // app id of the video service
    private int appId = 0;
    private TextView titleView;


    // reads the video id and title from the intent and starts playback
    private void initIntentData() {
        // getStringExtra returns null for a missing extra, and that null is passed on to setText
        // and startPlay unchanged.
        String courseId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        titleView.setText(name);
        startPlay(appId, courseId);

    }

    private void configurePlayer() {
        // Fields are written on the object returned by getInstance. The rectangle runs from 0,0 to
        // 810,540, which makes it 810 wide and 540 tall.
        PlayerConfig playerConfig = PlayerConfig.getInstance();
        playerConfig.enabled = false;
        PlayerConfig.Rect2 lastCustomRect = new PlayerConfig.Rect2();
        lastCustomRect.left = 0;
        lastCustomRect.top = 0;
        lastCustomRect.right = 810;
        lastCustomRect.bottom = 540;
        playerConfig.settings = lastCustomRect;
        playerConfig.level = 5;
        playerConfig.autoPlay = true;
        playerConfig.mode = 1;
    }


    private void initViews() {
        this.superPlayerView = (SuperPlayerView) this.findViewById(R.id.superVodPlayerView);
        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.superPlayerView.setPlayerViewCallback(this);
    }

    private void startPlay(int videoAppId, String fileId) {
        // The app id goes into params.region and the file id into params.extra, and play receives
        // both together in one PlayerParams.
        PlayerParams params = new PlayerParams();
        params.region = videoAppId;
        params.extra = fileId;
        this.superPlayerView.play(params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_wk);
        ButterKnife.bind(this);
        this.context = this;
        // Keeps the display awake while this activity's window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters. initViews must set superPlayerView and titleView before initIntentData
        // uses them, and configurePlayer writes the settings before the first play call.
        this.initViews();
        this.configurePlayer();
        this.initIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release is skipped when the play mode is 3; in that mode onResume switches the mode back
        // to 1 instead.
        if (this.superPlayerView.getPlayMode() != 3) {
            this.superPlayerView.release();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.superPlayerView.getPlayMode() != 3) {
            if (this.superPlayerView != null) {
                this.superPlayerView.pause();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the play state is 1. The mode check below runs independently, so both
        // actions can happen in one onResume.
        if (this.superPlayerView.getPlayState() == 1 && this.superPlayerView != null) {
            this.superPlayerView.resume();
        }

        if (this.superPlayerView.getPlayMode() == 3) {
            this.superPlayerView.switchPlayMode(1);
        }

    }

    @Override
    public void onPlayEvent(int e) {
        // Event 3 releases the player before finishing. Event 1 finishes without releasing here,
        // and onDestroy then releases the player if its play mode is not 3.
        if (e == 3) {
            if (this.superPlayerView != null) {
                this.superPlayerView.release();
            }
            finish();

        } else if (e == 1) {
            super.onPause();
            finish();

        }
    }


    /**
     * Start and stop callbacks are required by PlayerViewCallback and do nothing here.
     */
    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerStop() {

    }

}
