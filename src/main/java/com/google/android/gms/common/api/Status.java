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
import com.google.android.gms.common.internal.q;
import com.google.android.gms.common.internal.r;
import com.google.android.gms.common.internal.w;
import com.google.android.gms.common.util.d0;

@com.google.android.gms.common.annotation.a_2
@com.google.android.gms.common.internal.z.d_2.a_2(creator = "StatusCreator")
public final class Status extends com.google.android.gms.common.internal.z.a_2 implements g_2, ReflectedParcelable {
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.a_2
    @w
    @d0
    public static final Status f = new Status(0);
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.a_2
    @w
    public static final Status g = new Status(14);
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.a_2
    @w
    public static final Status h = new Status(8);
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.a_2
    @w
    public static final Status i = new Status(15);
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.a_2
    @w
    public static final Status j = new Status(16);
    @RecentlyNonNull
    @w
    public static final Status l = new Status(17);
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.a_2
    public static final Status k = new Status(18);
    @RecentlyNonNull
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();
    @com.google.android.gms.common.internal.z.d_2.g_2(id = 1000)
    final int a;
    @com.google.android.gms.common.internal.z.d_2.c_2(getter = "getStatusCode", id = 1)
    private final int b;
    @Nullable
    @com.google.android.gms.common.internal.z.d_2.c_2(getter = "getStatusMessage", id = 2)
    private final String c;
    @Nullable
    @com.google.android.gms.common.internal.z.d_2.c_2(getter = "getPendingIntent", id = 3)
    private final PendingIntent d;
    @Nullable
    @com.google.android.gms.common.internal.z.d_2.c_2(getter = "getConnectionResult", id = 4)
    private final com.google.android.gms.common.c_2 e;

    @com.google.android.gms.common.annotation.a_2
    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(@RecentlyNonNull com.google.android.gms.common.c_2 connectionResult, @RecentlyNonNull String message) {
        // When no code is given, a status built from a connection result uses code 17, the same
        // code as l.
        this(connectionResult, message, 17);
    }

    @Deprecated
    @com.google.android.gms.common.annotation.a_2
    public Status(@RecentlyNonNull com.google.android.gms.common.c_2 connectionResult, @RecentlyNonNull String message, int statusCode) {
        // The pending intent is taken from the connection result, so the two fields are always set
        // together here.
        this(1, statusCode, message, connectionResult.g(), connectionResult);
    }

    @com.google.android.gms.common.annotation.a_2
    public Status(int statusCode, @Nullable String message) {
        this(1, statusCode, message, null);
    }

    @com.google.android.gms.common.annotation.a_2
    public Status(int statusCode, @Nullable String message, @Nullable PendingIntent pendingIntent) {
        this(1, statusCode, message, pendingIntent);
    }

    @com.google.android.gms.common.annotation.a_2
    Status(int versionCode, int statusCode, @Nullable String message, @Nullable PendingIntent pendingIntent) {
        this(versionCode, statusCode, message, pendingIntent, null);
    }

    @com.google.android.gms.common.annotation.a_2
    @com.google.android.gms.common.internal.z.d_2.b_2
    Status(@com.google.android.gms.common.internal.z.d_2.e_2(id = 1000) int versionCode, @com.google.android.gms.common.internal.z.d_2.e_2(id = 1) int statusCode, @Nullable @com.google.android.gms.common.internal.z.d_2.e_2(id = 2) String message, @Nullable @com.google.android.gms.common.internal.z.d_2.e_2(id = 3) PendingIntent pendingIntent, @Nullable @com.google.android.gms.common.internal.z.d_2.e_2(id = 4) com.google.android.gms.common.c_2 connectionResult) {
        this.a = versionCode;
        this.b = statusCode;
        this.c = message;
        this.d = pendingIntent;
        this.e = connectionResult;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof Status) {
            Status status = (Status) other;
            // The version code is part of equality, so two statuses with the same code and message
            // but different versions are not equal.
            if (this.a == status.a && this.b == status.b && q.b(this.c, status.c) && q.b(this.d, status.d) && q.b(this.e, status.e)) {
                return true;
            }
        }
        return false;
    }

    @RecentlyNullable
    public com.google.android.gms.common.c_2 getConnectionResult() {
        return this.e;
    }

    @Override
    @RecentlyNonNull
    @com.google.android.gms.common.annotation.a_2
    public Status e() {
        return this;
    }

    @RecentlyNullable
    public PendingIntent getPendingIntent() {
        return this.d;
    }

    public int getStatusCode() {
        return this.b;
    }

    // Falls back to the text for the status code when no message was given
    @RecentlyNonNull
    public final String v() {
        String message = this.c;
        return message != null ? message : b_2.a(this.b);
    }

    @RecentlyNullable
    public String getStatusMessage() {
        return this.c;
    }

    @d0
    public boolean i() {
        return this.d != null;
    }

    @Override
    public int hashCode() {
        return q.c(Integer.valueOf(this.a), Integer.valueOf(this.b), this.c, this.d, this.e);
    }

    public boolean j() {
        // True only for code 16, which is the code of the constant j.
        return this.b == 16;
    }

    public boolean k() {
        // True only for code 14, which is the code of the constant g.
        return this.b == 14;
    }

    // Codes at or below zero count as success
    public boolean m() {
        return this.b <= 0;
    }

    public void r(@RecentlyNonNull Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Does nothing when there is no pending intent. A failure to start the intent is passed on
        // to the caller.
        if (i()) {
            r.k(this.d);
            // Starts the intent with no fill-in intent and zero flags. Its result comes back to
            // the activity under requestCode.
            activity.startIntentSenderForResult(this.d.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        q.a_2 helper = q.d(this);
        // Shows the fallback text from v() rather than the raw code, and leaves out the connection
        // result.
        helper.a("statusCode", v());
        helper.a("resolution", this.d);
        return helper.toString();
    }

    @Override
    @com.google.android.gms.common.annotation.a_2
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int header = com.google.android.gms.common.internal.z.c_2.a(parcel);
        // Ids must match StatusCreator: 1 code, 2 message, 3 intent, 4 connection result, 1000
        // version. Writing 1000 last is harmless because fields are read by id.
        com.google.android.gms.common.internal.z.c_2.F(parcel, 1, getStatusCode());
        com.google.android.gms.common.internal.z.c_2.Y(parcel, 2, getStatusMessage(), false);
        com.google.android.gms.common.internal.z.c_2.S(parcel, 3, this.d, flags, false);
        com.google.android.gms.common.internal.z.c_2.S(parcel, 4, getConnectionResult(), flags, false);
        com.google.android.gms.common.internal.z.c_2.F(parcel, 1000, this.a);
        com.google.android.gms.common.internal.z.c_2.b(parcel, header);
    }
}
