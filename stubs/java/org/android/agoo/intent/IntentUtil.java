// Stand-in for the Taobao Agoo push SDK (not served by any registry): only the members this app calls.
package org.android.agoo.intent;

import android.content.Context;

/**
 * The per-app broadcast actions of the push channel.
 */
public class IntentUtil {

    /**
     * Action of user commands on notifications (read, deleted).
     */
    public static String getAgooCommand(Context context) {
        return context.getPackageName() + ".intent.action.COMMAND";
    }

    /**
     * Action of third-party push token reports.
     */
    public static String getThirdPushCommand(Context context) {
        return context.getPackageName() + ".intent.action.THIRD_PUSH";
    }
}
