/*
 * Declares one release() method; ResultCallbacks calls it after onFailure on failed results.
 */
package com.google.android.gms.common.api;

@com.google.android.gms.common.annotation.KeepForSdk
public interface Releasable {
    @com.google.android.gms.common.annotation.KeepForSdk
    void release();
}
