package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

public interface h_2<R extends g_2> {
    /**
     * Receives a result. i_2 routes it to onSuccess or onFailure according to its status.
     */
    void onResult(@RecentlyNonNull R result);
}
