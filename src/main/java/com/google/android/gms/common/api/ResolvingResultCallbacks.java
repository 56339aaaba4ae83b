package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;

public abstract class ResolvingResultCallbacks<R extends Result> extends ResultCallbacks<R> {
    private final Activity activity;
    private final int requestCode;

    protected ResolvingResultCallbacks(@RecentlyNonNull Activity activity, int requestCode) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    @com.google.android.gms.common.annotation.KeepForSdk
    public final void onFailure(@RecentlyNonNull Status status) {
        // When a resolution starts, onUnresolvableFailure is never called. If starting it fails, it gets a new status
        // instead of the original one.
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(this.activity, this.requestCode);
                return;
            } catch (IntentSender.SendIntentException e) {
                String tag = "ResolvingResultCallback";
                String message = "Failed to start resolution";
                Log.e(tag, message, e);
                // onUnresolvableFailure receives a fresh Status with code 8, so the status that carried the pending
                // intent is not passed on.
                onUnresolvableFailure(new Status(CommonStatusCodes.INTERNAL_ERROR));
                return;
            }
        }
        onUnresolvableFailure(status);
    }

    @Override
    public abstract void onSuccess(@RecentlyNonNull R result);

    public abstract void onUnresolvableFailure(@RecentlyNonNull Status status);
}
