package com.qualevia.mobile.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts a user action with Umeng analytics (EventTracker, StatUtils and StatisticsUtils fold into
 * this class).
 */
public class AnalyticsUtils {

    public static void trackEvent(Context context, String eventId) {
        if (context == null || eventId == null) {
            return;
        }
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (RuntimeException e) {
            // Analytics must never break the screen that reports the event.
        }
    }

    public static void onEvent(Context context, String eventId) {
        trackEvent(context, eventId);
    }
}
