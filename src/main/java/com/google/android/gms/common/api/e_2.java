package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.r;

public abstract class e_2<R extends g_2> extends i_2<R> {
    private final Activity a;
    private final int b;

    protected e_2(@RecentlyNonNull Activity activity, int requestCode) {
        r.l(activity, "Activity must not be null");
        this.a = activity;
        this.b = requestCode;
    }

    @Override
    @com.google.android.gms.common.annotation.a_2
    public final void b(@RecentlyNonNull Status status) {
        // When a resolution starts, d is never called. If starting it fails, d gets a new status
        // instead of the original one.
        if (status.i()) {
            try {
                status.r(this.a, this.b);
                return;
            } catch (IntentSender.SendIntentException e) {
                String tag = "ResolvingResultCallback";
                String message = "Failed to start resolution";
                Log.e(tag, message, e);
                // d receives a fresh Status with code 8, so the status that carried the pending
                // intent is not passed on.
                d(new Status(8));
                return;
            }
        }
        d(status);
    }

    @Override
    public abstract void c(@RecentlyNonNull R result);

    public abstract void d(@RecentlyNonNull Status status);
}
