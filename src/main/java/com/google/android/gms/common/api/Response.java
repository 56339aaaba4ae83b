package com.google.android.gms.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

public class Response<T extends Result> {
    /**
     * Stays null until it is set by the constructor or by setResult.
     */
    private T result;

    public Response() {
    }

    protected Response(@RecentlyNonNull T result) {
        this.result = result;
    }

    @NonNull
    protected T getResult() {
        return this.result;
    }

    public void setResult(@RecentlyNonNull T result) {
        this.result = result;
    }
}
