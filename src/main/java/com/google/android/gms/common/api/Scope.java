/*
 * Holds one scope string as a parcelable value: the public constructor fixes version 1,
 * writeToParcel writes the version and the string under ids 1 and 2, and ScopeCreator reads them
 * back by the same ids into the package-private constructor. Equality, hashing and toString rest
 * on the scope string alone.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.Preconditions;

@com.google.android.gms.common.annotation.KeepForSdk
@com.google.android.gms.common.internal.safeparcel.SafeParcelable.Class(creator = "ScopeCreator")
public final class Scope extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable implements ReflectedParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();
    @com.google.android.gms.common.internal.safeparcel.SafeParcelable.VersionField(id = 1)
    final int versionCode;
    @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Field(getter = "getScopeUri", id = 2)
    private final String scopeUri;

    @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Constructor
    Scope(@com.google.android.gms.common.internal.safeparcel.SafeParcelable.Param(id = 1) int versionCode,
            @com.google.android.gms.common.internal.safeparcel.SafeParcelable.Param(id = 2) String scopeUri) {
        // Runs on both the public path and the parcel path, so a parcel without field 2, which
        // leaves the string null in ScopeCreator, fails here instead of making a Scope with no
        // string.
        Preconditions.checkNotEmpty(scopeUri, "scopeUri must not be null or empty");
        this.versionCode = versionCode;
        this.scopeUri = scopeUri;
    }

    public Scope(@RecentlyNonNull String scopeUri) {
        this(1, scopeUri);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Scope)) {
            return false;
        }
        // The version is not compared, so a Scope read with version 0 and one built with version 1
        // from the same string are equal, and hashCode agrees.
        return this.scopeUri.equals(((Scope) other).scopeUri);
    }

    @RecentlyNonNull
    @com.google.android.gms.common.annotation.KeepForSdk
    public String getScopeUri() {
        return this.scopeUri;
    }

    @Override
    public int hashCode() {
        return this.scopeUri.hashCode();
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        return this.scopeUri;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int header = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        // Field ids 1 and 2 here must match the ids ScopeCreator switches on.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 2, getScopeUri(), false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
