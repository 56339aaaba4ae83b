/*
 * Callback that receives a progress value as an int.
 */
package com.qualevia.mobile.ccplay;

public interface ProgressListener {
    void onProgress(int mProgress);
}
