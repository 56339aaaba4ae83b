/*
 * Models the outcome of an API call as a parcelable result: an integer code, an optional message,
 * an optional PendingIntent that can resolve a failure, and an optional ConnectionResult. Every
 * public constructor chains into the five-argument constructor, which StatusCreator also calls;
 * callers get version 1 unless a parcel says otherwise. isSuccess, hasResolution and the other
 * checks read the stored fields, and startResolutionForResult launches the pending intent through
 * an Activity. writeToParcel and StatusCreator share field ids 1 to 4 and 1000, and Status is its
 * own Result, so getStatus returns itself.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.util.VisibleForTesting;

@com.google.android.gms.common.annotation.KeepForSdk
@com.google.android.gms.common.internal.safeparcel.SafeParcelable.Class(creator = "StatusCreator")
public final class Status extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable implements Result, ReflectedParcelable {
    /**
     * Shared instances with only a code set; because equals compares every field, new Status(code)
     * with no message equals the constant built from the same code, while one carrying a message
     * does not.
     */
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    @ShowFirstParty
    @VisibleForTesting
    public static final Status RESULT_SUCCESS = new Status(CommonStatusCodes.SUCCESS);
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    @ShowFirstParty
    public static final Status RESULT_INTERRUPTED = new Status(CommonStatusCodes.INTERRUPTED);
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    @ShowFirstParty
    public static final Status RESULT_INTERNAL_ERROR = new Status(CommonStatusCodes.INTERNAL_ERROR);
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    @ShowFirstParty
    public static final Status RESULT_TIMEOUT = new Status(CommonStatusCodes.TIMEOUT);
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    @ShowFirstParty
    public static final Status RESULT_CANCELED = new Status(CommonStatusCodes.CANCELED);
    @RecentlyNonNull
    @ShowFirstParty
    public static final Status zza = new Status(CommonStatusCodes.API_NOT_CONNECTED);
    /**
     * Like the constants above, this carries a code with no message, resolution or connection
     * result.
     */
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    public static final Status RESULT_DEAD_CLIENT = new Status(18);
    @RecentlyNonNull
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();
    /**
     * Sent under id 1000, apart from the data fields 1 to 4; equals and hashCode both include it,
     * so statuses with the same data but different versions are not equal.
     */
    @com.google.android.gms.common.internal.safeparcel.SafeParcelable.VersionField(id = 1000)
    final int versionCode;
    @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Field(getter = "getStatusCode", id = 1)
    private final int statusCode;
    @Nullable
    @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Field(getter = "getStatusMessage", id = 2)
    private final String statusMessage;
    @Nullable
    @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Field(getter = "getResolution", id = 3)
    private final PendingIntent pendingIntent;
    @Nullable
    @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Field(getter = "getConnectionResult", id = 4)
    private final com.google.android.gms.common.ConnectionResult connectionResult;

    @com.google.android.gms.common.annotation.KeepForSdk
    public Status(int statusCode) {
        // Passes a null message, so zza() later shows the text for the code instead.
        this(statusCode, null);
    }

    public Status(@RecentlyNonNull com.google.android.gms.common.ConnectionResult connectionResult, @RecentlyNonNull String message) {
        // When no code is given, a status built from a connection result uses code 17, the same
        // code as zza.
        this(connectionResult, message, CommonStatusCodes.API_NOT_CONNECTED);
    }

    @Deprecated
    @com.google.android.gms.common.annotation.KeepForSdk
    public Status(@RecentlyNonNull com.google.android.gms.common.ConnectionResult connectionResult, @RecentlyNonNull String message, int statusCode) {
        // The pending intent is taken from the connection result, so hasResolution and
        // startResolutionForResult follow whether that result had a resolution; the connection
        // result itself is kept as well.
        this(1, statusCode, message, connectionResult.getResolution(), connectionResult);
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public Status(int statusCode, @Nullable String message) {
        this(1, statusCode, message, null);
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public Status(int statusCode, @Nullable String message, @Nullable PendingIntent pendingIntent) {
        this(1, statusCode, message, pendingIntent);
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    Status(int versionCode, int statusCode, @Nullable String message, @Nullable PendingIntent pendingIntent) {
        this(versionCode, statusCode, message, pendingIntent, null);
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Constructor
    Status(@com.google.android.gms.common.internal.safeparcel.SafeParcelable.Param(id = 1000) int versionCode, @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Param(id = 1) int statusCode, @Nullable @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Param(id = 2) String message, @Nullable @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Param(id = 3) PendingIntent pendingIntent, @Nullable @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Param(id = 4) com.google.android.gms.common.ConnectionResult connectionResult) {
        // Stores every argument as given with no checks, so any code and a null message, intent or
        // connection result are all accepted.
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.statusMessage = message;
        this.pendingIntent = pendingIntent;
        this.connectionResult = connectionResult;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof Status) {
            Status status = (Status) other;
            // All five fields must match, including versionCode, unlike Scope.equals, which
            // compares its string alone.
            if (this.versionCode == status.versionCode && this.statusCode == status.statusCode && Objects.equal(this.statusMessage, status.statusMessage) && Objects.equal(this.pendingIntent, status.pendingIntent) && Objects.equal(this.connectionResult, status.connectionResult)) {
                return true;
            }
        }
        return false;
    }

    @RecentlyNullable
    public com.google.android.gms.common.ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    @Override
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    public Status getStatus() {
        // A Status is its own Result, so callbacks that read result.getStatus() get this same
        // object.
        return this;
    }

    @RecentlyNullable
    public PendingIntent getResolution() {
        return this.pendingIntent;
    }

    public int getStatusCode() {
        // Returns the raw code; unlike toString, it never substitutes text.
        return this.statusCode;
    }

    // Falls back to the text for the status code when no message was given
    @RecentlyNonNull
    public final String zza() {
        String message = this.statusMessage;
        // A message that is set is returned unchanged, even when empty; only null brings in the
        // code text.
        return message != null ? message : CommonStatusCodes.getStatusCodeString(this.statusCode);
    }

    @RecentlyNullable
    public String getStatusMessage() {
        return this.statusMessage;
    }

    @VisibleForTesting
    public boolean hasResolution() {
        // Looks only at the pending intent; the connection result is not consulted, even when it
        // is set.
        return this.pendingIntent != null;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps the two consistent.
        return Objects.hashCode(Integer.valueOf(this.versionCode), Integer.valueOf(this.statusCode), this.statusMessage, this.pendingIntent, this.connectionResult);
    }

    public boolean isCanceled() {
        // True only for code 16, which is the code of the constant RESULT_CANCELED.
        return this.statusCode == CommonStatusCodes.CANCELED;
    }

    public boolean isInterrupted() {
        // True only for code 14, which is the code of the constant RESULT_INTERRUPTED.
        return this.statusCode == CommonStatusCodes.INTERRUPTED;
    }

    // Codes at or below zero count as success
    public boolean isSuccess() {
        // For example RESULT_SUCCESS passes, while RESULT_CANCELED, whose code is 16, fails;
        // ResultCallbacks uses this test to choose between onSuccess and onFailure.
        return this.statusCode <= 0;
    }

    public void startResolutionForResult(@RecentlyNonNull Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Without a pending intent this returns without doing anything or throwing, so a caller
        // that must know whether anything started has to check hasResolution first.
        if (hasResolution()) {
            Preconditions.checkNotNull(this.pendingIntent);
            // Starts the intent sender with no fill-in intent and zero flags; the outcome comes
            // back to the activity's onActivityResult under requestCode, and a SendIntentException
            // propagates to the caller, where ResolvingResultCallbacks catches it.
            activity.startIntentSenderForResult(this.pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        // Shows the fallback text from zza() rather than the raw code, and leaves out the connection
        // result.
        helper.add("statusCode", zza());
        helper.add("resolution", this.pendingIntent);
        return helper.toString();
    }

    @Override
    @com.google.android.gms.common.annotation.KeepForSdk
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int header = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        // Fields go out under ids 1 to 4 and 1000, which StatusCreator matches by id, so the order
        // written here need not match the order read.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, getStatusCode());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 2, getStatusMessage(), false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 3, this.pendingIntent, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 4, getConnectionResult(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1000, this.versionCode);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
