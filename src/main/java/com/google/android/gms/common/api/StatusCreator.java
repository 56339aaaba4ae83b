/*
 * Rebuilds a Status from a parcel written by Status.writeToParcel: it walks the field headers up
 * to the object's end, stores each known field by its id, skips unknown ids, and hands the
 * collected values to the five-argument Status constructor, which accepts them without checks.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        String message = null;
        PendingIntent pendingIntent = null;
        com.google.android.gms.common.ConnectionResult connectionResult = null;
        // Any field missing from the parcel keeps its default: code 0, which isSuccess counts as
        // success, a null message, intent and connection result, and version 0.
        int versionCode = 0;
        // Fields are read by id; unknown ids are skipped
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            int fieldId = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 1000) {
                                com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                            }
                        } else {
                            // The connection result and the pending intent are rebuilt through
                            // their own CREATOR objects, nested inside this object's data.
                            connectionResult = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.common.ConnectionResult.CREATOR);
                        }
                    } else {
                        pendingIntent = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                } else {
                    message = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header);
                }
            } else {
                statusCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
            }
        }
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
        // If a field id appears more than once, the last value read wins, since each read just
        // overwrites the local variable.
        return new Status(versionCode, statusCode, message, pendingIntent, connectionResult);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a Status array of the given size with every slot null.
        return new Status[size];
    }
}
