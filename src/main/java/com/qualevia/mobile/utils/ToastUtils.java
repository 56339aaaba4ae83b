/*
 * Shows a short toast with the application instance as context, running at once when called on the
 * main thread and otherwise posting to a main-looper handler.
 */
package com.qualevia.mobile.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.qualevia.mobile.MobileApplication;

/** Short toasts from any thread, using the application context. */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MobileApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        };
        // Comparing loopers tells whether the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
