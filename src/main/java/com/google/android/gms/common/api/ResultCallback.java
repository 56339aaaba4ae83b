package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

public interface ResultCallback<R extends Result> {
    /**
     * Receives a result. ResultCallbacks routes it to onSuccess or onFailure according to its status.
     */
    void onResult(@RecentlyNonNull R result);
}
