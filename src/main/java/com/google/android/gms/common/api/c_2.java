package com.google.android.gms.common.api;

@com.google.android.gms.common.annotation.a_2
public interface c_2 {
    @com.google.android.gms.common.annotation.a_2
    void release();
}
