// Stand-in for the Taobao Agoo push SDK (not served by any registry): only the members this app calls.
package org.android.agoo.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cache of received messages: each message id with its status ("0" received, "8" read,
 * "9" deleted), kept in the app's preferences.
 */
public class MessageService {

    private static final String PREFS = "agoo_messages";
    public static final String STATUS_RECEIVED = "0";

    private SharedPreferences prefs;

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean hasMessage(String messageId) {
        return prefs.contains(messageId);
    }

    public void addMessage(String messageId) {
        prefs.edit().putString(messageId, STATUS_RECEIVED).apply();
    }

    public void updateMessageStatus(String messageId, String status) {
        if (prefs.contains(messageId)) {
            prefs.edit().putString(messageId, status).apply();
        }
    }

    public String getMessageStatus(String messageId) {
        return prefs.getString(messageId, null);
    }

    public int getCacheMessageCount() {
        return prefs.getAll().size();
    }

    public void deleteCacheMessage() {
        prefs.edit().clear().apply();
    }
}
