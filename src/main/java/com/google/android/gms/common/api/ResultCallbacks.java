package com.google.android.gms.common.api;

import android.util.Log;

import androidx.annotation.RecentlyNonNull;

public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {
    public abstract void onFailure(@RecentlyNonNull Status status);

    public abstract void onSuccess(@RecentlyNonNull R result);

    @Override
    @com.google.android.gms.common.annotation.KeepForSdk
    public final void onResult(@RecentlyNonNull R result) {
        Status status = result.getStatus();
        // Successful results go to onSuccess and are never released here.
        if (status.isSuccess()) {
            onSuccess(result);
            return;
        }
        // onFailure is called before release. A release that throws is logged and not rethrown.
        onFailure(status);
        // Failed results that hold resources are released here
        if (result instanceof Releasable) {
            try {
                ((Releasable) result).release();
            } catch (RuntimeException e) {
                String description = String.valueOf(result);
                // 18 is the length of "Unable to release ", so the builder starts at its full
                // size.
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(description).length() + 18);
                stringBuilder.append("Unable to release ");
                stringBuilder.append(description);
                Log.w("ResultCallbacks", stringBuilder.toString(), e);
            }
        }
    }
}
