package com.google.android.gms.common.api;

@com.google.android.gms.common.annotation.KeepForSdk
public interface c_2 {
    @com.google.android.gms.common.annotation.KeepForSdk
    void release();
}
