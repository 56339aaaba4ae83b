/*
 * An unchecked exception that stores the missing Feature as given, with no null check. It builds
 * its message afresh on each getMessage call, as "Missing " followed by the feature's string form.
 */
package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

public final class UnsupportedApiCallException extends UnsupportedOperationException {
    private final com.google.android.gms.common.Feature feature;

    @com.google.android.gms.common.annotation.KeepForSdk
    public UnsupportedApiCallException(@RecentlyNonNull com.google.android.gms.common.Feature feature) {
        this.feature = feature;
    }

    @Override
    @RecentlyNonNull
    public String getMessage() {
        String description = String.valueOf(this.feature);
        // 8 is the length of "Missing ". A null feature prints as "Missing null".
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(description).length() + 8);
        stringBuilder.append("Missing ");
        stringBuilder.append(description);
        return stringBuilder.toString();
    }
}
