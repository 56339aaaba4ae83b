// Stand-in for the Taobao Agoo push SDK (not served by any registry): only the members this app calls.
package org.android.agoo.control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;

import org.android.agoo.common.AgooConfig;
import org.android.agoo.message.MessageService;

import java.nio.charset.Charset;

/**
 * Takes a message handed over on the channel ("id" and "body" extras), drops repeats, caches it
 * and delivers it to the app's MessageReceiver as a custom message.
 */
public class AgooFactory {

    private static final String TAG = "AgooFactory";

    private Context context;
    private NotifManager notifManager;
    private MessageService messageService;

    public void init(Context context, NotifManager notifManager, MessageService messageService) {
        this.context = context;
        this.notifManager = notifManager;
        this.messageService = messageService;
    }

    /**
     * An encrypted body is sent as Base64 of its UTF-8 text; null when it is not valid Base64.
     */
    public static String parseEncryptedMsg(String body) {
        if (body == null) {
            return null;
        }
        try {
            return new String(Base64.decode(body, Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * True when the message (by its "id" extra) was already received.
     */
    public boolean handleMessage(Context context, Intent intent) {
        String messageId = intent.getStringExtra("id");
        return !TextUtils.isEmpty(messageId) && messageService.hasMessage(messageId);
    }

    public void handleRemoteMessage(Context context, Intent intent) {
        String messageId = intent.getStringExtra("id");
        if (TextUtils.isEmpty(messageId) || handleMessage(context, intent)) {
            return;
        }
        String body = intent.getStringExtra("body");
        if ("4".equals(intent.getStringExtra("encrypted")) && !intent.getBooleanExtra("has_decrypted", false)) {
            body = parseEncryptedMsg(body);
        }
        if (body == null) {
            return;
        }
        messageService.addMessage(messageId);
        AgooConfig.setReportCacheMsg(context);

        Intent message = new Intent(MessageReceiver.ACTION_MESSAGE);
        message.setPackage(context.getPackageName());
        message.putExtra(MessageReceiver.EXTRA_MESSAGE_ID, messageId);
        message.putExtra(MessageReceiver.EXTRA_CONTENT, body);
        context.sendBroadcast(message);
    }

    /**
     * There is no push server to send the cache to; the cached messages only count as reported.
     */
    public void reportCacheMsg() {
        Log.i(TAG, "cached messages: " + messageService.getCacheMessageCount());
    }

    public void updateNotifyMsg(String messageId, String status) {
        messageService.updateMessageStatus(messageId, status);
    }
}
