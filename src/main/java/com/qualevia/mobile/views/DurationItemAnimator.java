package com.qualevia.mobile.views;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * DefaultItemAnimator whose add, remove, move and change animations all take one duration.
 */
public class DurationItemAnimator extends DefaultItemAnimator {

    public DurationItemAnimator() {
    }

    public void setDuration(long duration) {
        setAddDuration(duration);
        setRemoveDuration(duration);
        setMoveDuration(duration);
        setChangeDuration(duration);
    }
}
