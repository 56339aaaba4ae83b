package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;

public abstract class e_2<R extends g_2> extends i_2<R> {
    private final Activity a;
    private final int b;

    protected e_2(@RecentlyNonNull Activity activity, int requestCode) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        this.a = activity;
        this.b = requestCode;
    }

    @Override
    @com.google.android.gms.common.annotation.KeepForSdk
    public final void onFailure(@RecentlyNonNull Status status) {
        // When a resolution starts, onUnresolvableFailure is never called. If starting it fails, it gets a new status
        // instead of the original one.
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(this.a, this.b);
                return;
            } catch (IntentSender.SendIntentException e) {
                String tag = "ResolvingResultCallback";
                String message = "Failed to start resolution";
                Log.e(tag, message, e);
                // onUnresolvableFailure receives a fresh Status with code 8, so the status that carried the pending
                // intent is not passed on.
                onUnresolvableFailure(new Status(8));
                return;
            }
        }
        onUnresolvableFailure(status);
    }

    @Override
    public abstract void onSuccess(@RecentlyNonNull R result);

    public abstract void onUnresolvableFailure(@RecentlyNonNull Status status);
}
