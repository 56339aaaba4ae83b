/*
 * A horizontal row holding a seek bar the user cannot touch and an "elapsed/total" label, both
 * advanced by a java.util.Timer. setDuration sets the total and the bar's maximum, resume starts
 * the timer or unpauses it, pause makes ticks do nothing without cancelling the timer, and reset
 * and stop cancel it. Each tick runs on the timer thread and adds interval ms to progressTime. It
 * then posts one of two things to the main thread: progressRunnable to redraw the bar and text, or
 * stop() once the total is passed. The children exist only when built through the one- or
 * two-argument constructors on API 21 and up.
 */
package com.qualevia.mobile.views.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.qualevia.mobile.utils.ThreadUtils;
import com.qualevia.online.R;

import java.util.Timer;
import java.util.TimerTask;

public class CusSeekBar extends LinearLayout {

    private static final String TAG = "CusSeekBar";

    private SeekBar seekBar;

    private TextView timeView;

    /**
     * Timer period in milliseconds, and also the divisor that scales times to seek bar units.
     */
    private int interval = 10;

    /**
     * Built in startTimer and shared by every tick; reset and stop remove pending posts of it from
     * the main thread.
     */
    private Runnable progressRunnable;

    /**
     * Read on the timer thread each tick.
     */
    private boolean paused;

    private Timer timer;

    private TimerTask timerTask;

    // 当前播放的时间
    private int progressTime;

    /**
     * Total time in milliseconds; stop sets it back to 0.
     */
    private int duration;

    /**
     * Reused by formatTime, which clears it before building each string.
     */
    private StringBuilder timeBuilder;

    private static final String DEFAULT_TIME_TEXT = "00:00/00.00";

    public CusSeekBar(Context context) {
        this(context,null);
    }

    public CusSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initView uses Context#getDrawable, which needs API 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initView(context, attrs);
        }
    }

    /**
     * Does not call initView, so seekBar and timeView stay null when built this way.
     */
    public CusSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView(final Context context, @Nullable AttributeSet attrs) {
        timeBuilder = new StringBuilder();
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // SeekBar
        seekBar = new SeekBar(context);
        Drawable progressDrawable = context.getDrawable(R.drawable.seekbar_bg);
        seekBar.setProgressDrawable(progressDrawable);
        LayoutParams layoutParams = new LayoutParams(0, context.getResources()
                .getDimensionPixelSize(R.dimen.d9));
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // With no thumb, only the progress drawable is drawn.
        seekBar.setThumb(null);
        seekBar.setLayoutParams(layoutParams);
        seekBar.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.d8));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Returning true consumes every touch, so dragging never moves the bar; only code sets its
        // progress.
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // TextView
        timeView = new TextView(context);
        // A fixed width keeps the bar's size steady as the time text changes length.
        LayoutParams timeparams = new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.d145), LayoutParams.WRAP_CONTENT);
        timeparams.gravity = Gravity.CENTER_VERTICAL;
        timeView.setLayoutParams(timeparams);
        timeView.setText(DEFAULT_TIME_TEXT);
        // The dimension is already in pixels, so PX units stop it from being scaled a second time.
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size2));
        timeView.setTextColor(context.getResources().getColor(R.color.gray2));


        addView(seekBar);
        addView(timeView);
    }

    public void setTime(int time) {

    }

    //  暂停
    public void pause() {
        paused = true;
    }

    //  重置
    public void reset() {
        // Keeps duration, so a later resume counts from zero against the same total.
        if (duration < 1) {
            timeView.setText(DEFAULT_TIME_TEXT);
        } else {
            timeView.setText("00:00/"+formatTime(duration));
        }
        // Drops any queued refresh so that it cannot overwrite the reset text after this.
        ThreadUtils.removeFromMain(progressRunnable);
        progressTime = 0;
        if (timer != null) {
            timer.cancel();
            // Nulling timer lets startTimer build a new one; it skips the build while timer is
            // set.
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        setProgress(0);
    }

    //  继续
    public void resume() {
        paused = false;
        // After pause, the timer still exists, so this only clears the flag and ticks carry on
        // from where they were.
        startTimer();
    }

    //  停止
    public void stop() {
        // Shows total/total, then clears duration, so setDuration must be called again before
        // another run. The bar's progress is left as it is.
        timeView.setText(formatTime(duration) + "/" + formatTime(duration));
        ThreadUtils.removeFromMain(progressRunnable);
        progressTime = 0;
        duration = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 设置播放总时长、时间和进度条
     * @param duration 单位毫秒
     */
    public void setDuration(int duration) {
        // 小于1s不显示
        if (duration < 1000) return;
        if (duration < 1) {
            timeView.setText(DEFAULT_TIME_TEXT);
        } else {
            timeView.setText("00:00/"+formatTime(duration));
        }
        this.duration = duration;
        progressTime = 0;
        // Bar units are ms*50/interval; for example, 5000 ms at a 10 ms interval gives a max of
        // 25000. The product stays within int range only up to about 42,949,672 ms.
        seekBar.setMax(duration * 50 / interval);
    }


    /**
     * 设置进度
     * @param progress
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A paused tick returns before adding to progressTime, so elapsed time freezes
                    // while the timer keeps firing.
                    if (paused) {
                        return;
                    }
                    progressTime+=interval;
                    // With 5000 ms and a 10 ms interval, tick 500 reaches exactly 5000 and still
                    // refreshes; tick 501 gives 5010 and triggers stop.
                    if(progressTime > duration){
                        // stop changes views, so it is posted to the main thread rather than run
                        // on the timer thread.
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                stop();
                            }
                        });
                    }else{
                        ThreadUtils.runOnMain(progressRunnable);
                    }
                }
            };
            // First run has no delay; later runs come every interval ms.
            timer.schedule(timerTask, 0, interval);
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    seekBar.setProgress(progressTime * 50 / interval);
                    timeView.setText(formatTime(progressTime) + "/" + formatTime(duration));
                }
            };
        }
    }

    /**
     * Gives "mm:ss" from milliseconds, with seconds truncated. For example, 75500 gives "01:15"
     * and 9000 gives "00:09". Values of an hour or more are clamped to "59:59", and values below 1
     * return the full default text.
     */
    private String formatTime(int time) {
        if (time < 1) {
            return DEFAULT_TIME_TEXT;
        }

        timeBuilder.delete(0,timeBuilder.length());
        if (time < 60000) {
            timeBuilder.append("00:");
            if (time < 10000) {
                timeBuilder.append("0");
            }
            timeBuilder.append(time / 1000);
        } else if (time < 60 * 60 * 1000) {
            int m = time / 60000;
            if (m < 10) {
                timeBuilder.append("0");
            }
            timeBuilder.append(m).append(":");
            int s = time % 60000;
            if (s < 10*1000) {
                timeBuilder.append("0");
            }
            timeBuilder.append(s / 1000);
        } else {
            timeBuilder.append("59:59");
        }
        return timeBuilder.toString();
    }
}
