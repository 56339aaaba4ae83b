/*
 * Callbacks reporting the success, failure and end of a library load.
 */
package com.bokecc.sdk.mobile.filter;

public interface FilterLoadLibraryListener {
    void onFinish();
    void onSucess();
    void onFailure();
}
