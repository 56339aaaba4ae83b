package com.qualevia.mobile.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Turns a "get code" text button into a countdown: while it runs the button is disabled and shows the
 * seconds left; at the end its text, colour and clickability come back.
 */
public class CountdownButton {

    private final TextView button;
    private long totalMillis = 60 * 1000;
    private int countingColorRes;
    private int finishedColorRes;
    private boolean colorsSet;
    private CountDownTimer timer;
    private CharSequence originalText;

    public CountdownButton(TextView button) {
        this.button = button;
    }

    public CountdownButton setTotalMillis(int totalMillis) {
        this.totalMillis = totalMillis;
        return this;
    }

    /** Text colours (resource ids) while counting and after the countdown. */
    public CountdownButton setColors(int countingColorRes, int finishedColorRes) {
        this.countingColorRes = countingColorRes;
        this.finishedColorRes = finishedColorRes;
        this.colorsSet = true;
        return this;
    }

    /** Starts the countdown, cancelling one that is running. */
    public CountdownButton restart() {
        if (timer != null) {
            timer.cancel();
        } else {
            originalText = button.getText();
        }
        button.setEnabled(false);
        if (colorsSet) {
            button.setTextColor(ContextCompat.getColor(button.getContext(), countingColorRes));
        }
        button.setText(secondsLeft(totalMillis));
        timer = new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(secondsLeft(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timer = null;
                button.setEnabled(true);
                button.setText(originalText);
                if (colorsSet) {
                    button.setTextColor(ContextCompat.getColor(button.getContext(), finishedColorRes));
                }
            }
        }.start();
        return this;
    }

    private static String secondsLeft(long millis) {
        return ((millis + 999) / 1000) + "s";
    }
}
