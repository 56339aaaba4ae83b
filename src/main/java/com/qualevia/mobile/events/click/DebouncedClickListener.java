/*
 * Forwards a click to onDebouncedClick only when more than intervalMillis has passed since the
 * last forwarded click, with separate state for each listener instance.
 */
package com.qualevia.mobile.events.click;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private int intervalMillis = 1000;
    private long lastClickTime = 0;

    public DebouncedClickListener() {
    }

    public DebouncedClickListener(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // 间隔内的重复点击被忽略
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View v);
}
