package com.qualevia.mobile.applock;

/**
 * Told by AppLockManager when the lock mode changes or the lock shown on return is closed.
 */
public interface AppLockListener {

    /**
     * The lock mode was switched on.
     */
    void onEnabled();

    /**
     * The lock state changed; re-read it.
     */
    void onRefresh();

    /**
     * The lock shown on returning to the app was closed.
     */
    void onFinish();
}
