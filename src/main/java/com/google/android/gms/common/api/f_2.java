package com.google.android.gms.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

public class f_2<T extends g_2> {
    /**
     * Stays null until it is set by the constructor or by setResult.
     */
    private T a;

    public f_2() {
    }

    protected f_2(@RecentlyNonNull T result) {
        this.a = result;
    }

    @NonNull
    protected T getResult() {
        return this.a;
    }

    public void setResult(@RecentlyNonNull T result) {
        this.a = result;
    }
}
