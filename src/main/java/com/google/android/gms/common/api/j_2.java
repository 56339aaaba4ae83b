package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

public final class j_2 extends UnsupportedOperationException {
    private final com.google.android.gms.common.Feature a;

    @com.google.android.gms.common.annotation.KeepForSdk
    public j_2(@RecentlyNonNull com.google.android.gms.common.Feature feature) {
        this.a = feature;
    }

    @Override
    @RecentlyNonNull
    public String getMessage() {
        String description = String.valueOf(this.a);
        // 8 is the length of "Missing ". A null feature prints as "Missing null".
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(description).length() + 8);
        stringBuilder.append("Missing ");
        stringBuilder.append(description);
        return stringBuilder.toString();
    }
}
