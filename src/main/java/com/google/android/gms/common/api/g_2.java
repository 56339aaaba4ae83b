package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

@com.google.android.gms.common.annotation.KeepForSdk
public interface g_2 {
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    Status getStatus();
}
