/*
 * Carries a Status as a checked exception: the constructor builds the exception message from the
 * status code and message, and the getters read from that same stored Status, so the message and
 * the getters describe one failure.
 */
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public class ApiException extends Exception {
    @Deprecated
    @RecentlyNonNull
    protected final Status mStatus;

    public ApiException(@RecentlyNonNull Status status) {
        // Message is "<status code>: <status message or empty>"
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.mStatus = status;
    }

    public int getStatusCode() {
        return this.mStatus.getStatusCode();
    }

    @Deprecated
    @RecentlyNullable
    public String getStatusMessage() {
        return this.mStatus.getStatusMessage();
    }

    @NonNull
    public Status getStatus() {
        return this.mStatus;
    }
}
