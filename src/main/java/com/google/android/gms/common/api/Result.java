/*
 * Anything that carries a Status; ResultCallbacks routes it to onSuccess or onFailure by
 * getStatus().isSuccess().
 */
package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

@com.google.android.gms.common.annotation.KeepForSdk
public interface Result {
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    Status getStatus();
}
