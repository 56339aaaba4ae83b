package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.annotation.RecentlyNonNull;

/**
 * An a_2 whose status may hold a pending intent that can resolve the failure.
 */
public class d_2 extends a_2 {
    public d_2(@RecentlyNonNull Status status) {
        super(status);
    }

    @RecentlyNonNull
    public PendingIntent getResolution() {
        return getStatus().getResolution();
    }

    /**
     * Does nothing when the status holds no pending intent.
     */
    public void startResolutionForResult(@RecentlyNonNull Activity activity, int requestCode) throws IntentSender.SendIntentException {
        getStatus().startResolutionForResult(activity, requestCode);
    }
}
