/*
 * Builds both bars in code, without a layout resource, and keeps them in step with a
 * MediaPlayerControl through two main-thread runnables: one hides the overlay after a delay, the
 * other refreshes the time, seek and buffer progress every half second while shown. Buttons and
 * the seek bar call into the player, while show, hide and updateProgress read from it. The visible
 * state lives in showing and is reported to OnControlVisibleListener only when it changes. With no
 * player set, the bars still appear but stay up, and the controls do nothing.
 */
package com.qualevia.mobile.ccplay.media;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Controller overlay of the video players: a top bar with back and title and a bottom bar with
 * play/pause, position, seek bar, duration and (as an extra control) full screen. It is added to
 * the anchor view given by setAnchorView and drives a MediaPlayerControl. show() keeps it visible
 * for three seconds unless it is shown again or playback is paused.
 */
public class MediaControllerView extends FrameLayout {

    /**
     * Milliseconds the bars stay up after show() while the player is playing.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Milliseconds between progress refreshes while shown.
     */
    private static final int PROGRESS_INTERVAL = 500;
    /**
     * The seek bar runs from 0 to 1000, so positions are stored in thousandths of the duration
     * rather than in milliseconds.
     */
    private static final int SEEK_MAX = 1000;

    private MediaPlayerControl player;
    private ViewGroup anchor;
    /**
     * True from show until hide; tested by progressRunnable to decide whether to keep rescheduling
     * itself.
     */
    private boolean showing;
    /**
     * True while the user holds the seek bar thumb; updateProgress skips its work during that
     * time.
     */
    private boolean dragging;
    /**
     * Remembered because updatePausePlay re-applies the full-screen button's visibility on each
     * refresh.
     */
    private boolean showExtraControls = true;

    private final TextView backButton;
    private final TextView titleView;
    private final TextView playButton;
    private final TextView currentTimeView;
    private final TextView durationView;
    private final TextView fullScreenButton;
    private final SeekBar seekBar;

    private OnBackClickListener onBackClickListener;
    private OnControlVisibleListener controlVisibleListener;

    /**
     * Bound to the main looper so the runnables can touch views even when show is called from
     * another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Reschedules itself every 500 ms, and only while shown and not dragging; hide, a drag start
     * and detaching from the window all remove it.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (showing && !dragging) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaControllerView(Context context) {
        super(context);
        // Starts out GONE, and only show makes it visible.
        setVisibility(GONE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x99000000);
        backButton = button(context, "\u2039", "返回");
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        titleView = text(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        topBar.addView(backButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Top and bottom gravity place the two bars on opposite edges of the full-size frame,
        // leaving the middle open.
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x99000000);
        playButton = button(context, "\u25B6", "播放");
        currentTimeView = text(context);
        currentTimeView.setText(formatTime(0));
        seekBar = new SeekBar(context);
        // A fixed range of 1000 means a seek step is a thousandth of the video, whatever its
        // length.
        seekBar.setMax(SEEK_MAX);
        durationView = text(context);
        durationView.setText(formatTime(0));
        fullScreenButton = button(context, "\u26F6", "全屏");
        bottomBar.addView(playButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
        bottomBar.addView(currentTimeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottomBar.addView(durationView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomBar.addView(fullScreenButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // The back button only forwards to the listener; it does not hide or close anything
        // itself.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClick(v);
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
                // Calling show again after the toggle restarts the hide timer; once paused, show
                // sets no timer, so the bars stay up.
                show(DEFAULT_TIMEOUT);
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.toggleFullScreen();
                }
                show(DEFAULT_TIMEOUT);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress changes made by updateProgress are ignored here; only user moves seek
                // the player.
                if (!fromUser || player == null) {
                    return;
                }
                // Duration 200000 ms at progress 250 gives 200000 * 250 / 1000 = 50000 ms; the
                // long product keeps long videos from overflowing int.
                int position = (int) ((long) player.getDuration() * progress / SEEK_MAX);
                player.seekTo(position);
                currentTimeView.setText(formatTime(position));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stays visible while dragging; progress updates pause so the thumb does not jump.
                show(0);
                dragging = true;
                handler.removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Cleared before updateProgress, since updateProgress returns early while dragging
                // is still true.
                dragging = false;
                updateProgress();
                updatePausePlay();
                // show posts progressRunnable again, which onStartTrackingTouch had removed.
                show(DEFAULT_TIMEOUT);
            }
        });
    }

    /**
     * The buttons are styled TextViews that show a single character, with the content description
     * carrying the spoken label.
     */
    private TextView button(Context context, String text, String description) {
        TextView view = text(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setContentDescription(description);
        view.setClickable(true);
        return view;
    }

    private TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setPadding(dp(6), 0, dp(6), 0);
        return view;
    }

    /**
     * Converts density-independent pixels to pixels for the current display, e.g. 44 on a
     * 2.0-density screen gives 88.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Refreshes the icon and progress at once, so the bars reflect the new player before the next
     * show.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePausePlay();
        updateProgress();
    }

    /**
     * Places the controller over the whole anchor view, moving it out of any earlier anchor. An
     * anchor that stacks its children (FrameLayout, RelativeLayout) takes the controller as its
     * top child; over any other anchor it goes into the window's content frame and follows the
     * anchor's bounds.
     */
    public void setAnchorView(ViewGroup view) {
        // Re-anchoring to the same, still-attached anchor does nothing, so repeated calls neither
        // remove nor re-add the view.
        if (anchor == view && getParent() != null) {
            return;
        }
        // A view can have only one parent, so it is removed from the old one before being added
        // anywhere else.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The layout listener only matters in the content-frame case; it is removed here so an old
        // anchor stops moving the controller.
        if (anchor != null) {
            anchor.removeOnLayoutChangeListener(anchorLayoutListener);
        }
        anchor = view;
        if (view == null) {
            return;
        }
        // The content frame is searched for from the anchor's root view, so the anchor must
        // already be attached to a window.
        View content = view.getRootView().findViewById(android.R.id.content);
        // Translation is reset because a controller that earlier followed an anchor in the content
        // frame would otherwise keep its old offset.
        if (view instanceof FrameLayout || view instanceof RelativeLayout || !(content instanceof FrameLayout)) {
            setTranslationX(0);
            setTranslationY(0);
            view.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        ((FrameLayout) content).addView(this, new FrameLayout.LayoutParams(view.getWidth(), view.getHeight()));
        view.addOnLayoutChangeListener(anchorLayoutListener);
        followAnchor();
    }

    private final OnLayoutChangeListener anchorLayoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            followAnchor();
        }
    };

    /** Gives the controller the anchor's size and position inside the content frame. */
    private void followAnchor() {
        // Nothing is done when the controller sits inside the anchor itself, since MATCH_PARENT
        // already covers it.
        if (anchor == null || !(getParent() instanceof ViewGroup) || getParent() == anchor) {
            return;
        }
        ViewGroup host = (ViewGroup) getParent();
        int[] anchorLocation = new int[2];
        int[] hostLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        host.getLocationInWindow(hostLocation);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The layout parameters are set only when the size really changed, which avoids an extra
        // layout pass on every anchor layout.
        if (lp.width != anchor.getWidth() || lp.height != anchor.getHeight()) {
            lp.width = anchor.getWidth();
            lp.height = anchor.getHeight();
            setLayoutParams(lp);
        }
        // The offset is the anchor's window position minus the host's; e.g. an anchor at y 240
        // inside a host at y 80 gives a translation of 160.
        setTranslationX(anchorLocation[0] - hostLocation[0]);
        setTranslationY(anchorLocation[1] - hostLocation[1]);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows or hides the full-screen button. */
    public void setShowExtraControls(boolean show) {
        // Stored as well as applied, because updatePausePlay sets this visibility again on each
        // refresh.
        showExtraControls = show;
        fullScreenButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
    }

    public void setControlVisibleListener(OnControlVisibleListener listener) {
        this.controlVisibleListener = listener;
    }

    /**
     * The back button is not disabled, so it still works before the video is prepared.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        fullScreenButton.setEnabled(enabled);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the controller for timeout milliseconds; 0 keeps it until hide(). While paused it
     * stays visible.
     */
    public void show(int timeout) {
        // The listener is told and the controller brought to front only on the hidden-to-shown
        // change; repeated calls just restart the timers.
        if (!showing) {
            showing = true;
            setVisibility(VISIBLE);
            bringToFront();
            if (controlVisibleListener != null) {
                controlVisibleListener.onControlVisible(true);
            }
        }
        updatePausePlay();
        // Removing before posting keeps a single progress loop running even when show is called
        // many times.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        handler.removeCallbacks(hideRunnable);
        // The hide timer is set only for a positive timeout while a player is actually playing, so
        // 0, a missing player or a paused player all leave the bars up.
        if (timeout > 0 && player != null && player.isPlaying()) {
            handler.postDelayed(hideRunnable, timeout);
        }
    }

    public void hide() {
        // Timers are cancelled even when already hidden, so no pending hide or refresh runs after
        // this call.
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        if (!showing) {
            return;
        }
        showing = false;
        setVisibility(GONE);
        if (controlVisibleListener != null) {
            controlVisibleListener.onControlVisible(false);
        }
    }

    /**
     * Decides between pause and start from the player's current state.
     */
    private void togglePause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        boolean playing = player != null && player.isPlaying();
        playButton.setText(playing ? "\u275A\u275A" : "\u25B6");
        playButton.setContentDescription(playing ? "暂停" : "播放");
        // Re-applied here so the full-screen button matches showExtraControls after each refresh.
        fullScreenButton.setVisibility(showExtraControls ? VISIBLE : GONE);
    }

    private void updateProgress() {
        // While dragging, the thumb position belongs to the user, so nothing is overwritten.
        if (player == null || dragging) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            // Position 30000 ms of 120000 ms gives 1000 * 30000 / 120000 = 250; a zero or negative
            // duration leaves the bar at 0.
            seekBar.setProgress((int) ((long) SEEK_MAX * position / duration));
        } else {
            seekBar.setProgress(0);
        }
        // A buffer of 40 percent gives 40 * 1000 / 100 = 400 on the secondary track.
        seekBar.setSecondaryProgress(player.getBufferPercentage() * SEEK_MAX / 100);
        currentTimeView.setText(formatTime(position));
        durationView.setText(formatTime(duration));
        updatePausePlay();
    }

    /** 65000 ms gives "01:05"; an hour or more gives "1:01:05". */
    static String formatTime(int millis) {
        // Negative values count as zero, and the remaining milliseconds are dropped.
        int totalSeconds = Math.max(millis, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // 3725000 ms gives 3725 s, i.e. 1 hour, 2 minutes and 5 seconds, so "1:02:05"; below an
        // hour the hours field is left out.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending runnables are removed so they do not run against a controller that is no longer
        // in a window.
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnBackClickListener {
        void onBackClick(View v);
    }

    public interface OnControlVisibleListener {
        void onControlVisible(boolean visible);
    }
}
