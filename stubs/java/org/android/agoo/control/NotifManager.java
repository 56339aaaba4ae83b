// Stand-in for the Taobao Agoo push SDK (not served by any registry): only the members this app calls.
package org.android.agoo.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.android.agoo.common.NotifyMessageInfo;

/**
 * Reports about notifications and push tokens. There is no push server: each report is kept in the
 * app's preferences.
 */
public class NotifManager {

    private static final String TAG = "NotifManager";
    private static final String PREFS = "agoo_reports";

    private SharedPreferences prefs;

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void reportNotifyMessage(NotifyMessageInfo info) {
        prefs.edit().putString("notify_" + info.messageId, info.msgStatus + "|" + info.source).apply();
    }

    public void reportThirdPushToken(String token, String type) {
        prefs.edit().putString("token_" + type, token).apply();
    }

    public void doUninstall(String packageName, boolean replacing) {
        Log.i(TAG, "package removed: " + packageName + ", replacing=" + replacing);
        prefs.edit().putString("uninstalled_" + packageName, String.valueOf(System.currentTimeMillis())).apply();
    }
}
