/*
 * Dispatches push-related intents by action to handlers built around a shared context,
 * notification manager, message store and factory. init must run first, because it creates those
 * three collaborators and each handler dereferences them. Read or delete commands report a status
 * and update the stored message, while token commands report a third-party push id. The receive
 * action passes the message to the factory, and package removal reaches the notification manager.
 * Several system broadcasts flush or clear cached messages. decryptedMsg and hasMessageDuplicate
 * are helpers that callers use outside this dispatch.
 */
package org.android.agoo.control;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.accs.utl.ALog;

import org.android.agoo.common.AgooConfig;
import org.android.agoo.common.NotifyMessageInfo;
import org.android.agoo.intent.IntentUtil;
import org.android.agoo.message.MessageService;

public class AgooReceiverImpl {

    private static final String TAG = "AgooReceiverImpl";
    /**
     * Stays null until init runs, and every other method that uses it assumes it is set.
     */
    private Context mContext = null;

    /**
     * Created in init; calling a handler before init throws NullPointerException, which
     * onHandleIntent catches and logs but hasMessageDuplicate does not.
     */
    private NotifManager notifyManager;
    private AgooFactory agooFactory;
    private MessageService messageService;

    /**
     * The package name is the data URI's scheme-specific part, so "package:com.example.app" yields
     * "com.example.app". A removal that is part of a replace (EXTRA_REPLACING true) is ignored, so
     * doUninstall only ever receives false.
     */
    private final void handleRemovePackage(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        String uninstallPack = null;
        Uri data = intent.getData();
        if (data != null) {
            uninstallPack = data.getSchemeSpecificPart();
        }
        if (TextUtils.isEmpty(uninstallPack)) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (ALog.isPrintLog(ALog.Level.D)) {
            ALog.d(TAG, "handleRemovePackage---->[replacing:" + replacing + "],uninstallPack=" + uninstallPack);
        }
        if (!replacing) {
            notifyManager.doUninstall(uninstallPack, replacing);
        }
    }

    /**
     * An empty source defaults to "accs". Any failure is logged and swallowed, so onUserCommand
     * still runs its local updateNotifyMsg afterwards.
     */
    private void notifyMessage(Context context, String messageId, String msgStatus, String source) {
        try {
            ALog.d(TAG, "TaobaoNotificationBaseIntentService,notifyMessage,messageId=" + messageId + ",msgStatus=" + msgStatus + ",source=" + source);
            if (TextUtils.isEmpty(messageId)) {
                ALog.d(TAG, "messageId == null");
                return;
            }

            if (TextUtils.isEmpty(source)) {
                source = "accs";
            }

            NotifyMessageInfo notifyMessageInfo = new NotifyMessageInfo();
            notifyMessageInfo.messageId = messageId;
            notifyMessageInfo.msgStatus = msgStatus;
            notifyMessageInfo.source = source;

            notifyManager.reportNotifyMessage(notifyMessageInfo);
        } catch (Throwable t) {
            ALog.e(TAG, "notifyMessage,error=" + t);
        }
    }

    /**
     * A command matches at most one of the two checks: "message_deleted" reports and stores status
     * "9", and "message_readed" uses "8". The remote report goes out before the local update.
     */
    private void onUserCommand(Context context, Intent intent) {
        try {
            String command = intent.getStringExtra("command");
            ALog.i(TAG, "TaobaoNotificationBaseIntentService,onUserCommand,command=" + command);

            if (TextUtils.isEmpty(command)) {
                return;
            }

            String message_source = intent.getStringExtra("message_source");
            String messageId;
            if (TextUtils.equals(command, "message_deleted")) {
                messageId = intent.getStringExtra("id");
                notifyMessage(context, messageId, "9", message_source);
                agooFactory.updateNotifyMsg(messageId, "9");
            }

            if (TextUtils.equals(command, "message_readed")) {
                messageId = intent.getStringExtra("id");
                ALog.i(TAG, "notification--read" + "[messageId:" + messageId + "]");
                notifyMessage(context, messageId, "8", message_source);
                agooFactory.updateNotifyMsg(messageId, "8");
            }
        } catch (Throwable t) {
            ALog.e(TAG, "onUserCommand", t);
        }
    }

    /**
     * An encrypted flag of "0" returns the body unchanged. "4" decrypts it unless has_decrypted is
     * already true. Any other value, including a missing flag, is logged and the raw body is
     * returned, which can be null when there is no body extra.
     */
    public String decryptedMsg(Intent intent) {
        String encrypted = intent.getStringExtra("encrypted");
        String bodyStr = intent.getStringExtra("body");
        if (Integer.toString(0).equals(encrypted)) {
            ALog.i(TAG, "normal msg, onMessage() will be excuted");
        } else if (Integer.toString(4).equals(encrypted)) {
            boolean has_decrypted = intent.getBooleanExtra("has_decrypted", false);
            if (!has_decrypted) {
                // 解密后onMessage
                ALog.i(TAG, "message is encrypted, attemp to decrypt msg");
                bodyStr = AgooFactory.parseEncryptedMsg(bodyStr);
            }
        } else {
            ALog.e(TAG, "msg encrypted flag not exist~~");
        }
        return bodyStr;
    }

    /**
     * The result comes entirely from AgooFactory.handleMessage with the stored context, so init
     * must have run.
     */
    public boolean hasMessageDuplicate(Intent intent) {
        return agooFactory.handleMessage(mContext, intent);
    }


    /**
     * notifyManager and messageService are initialised before agooFactory because the factory
     * receives both.
     */
    public void init(Context context) {
        this.mContext = context;
        notifyManager = new NotifManager();
        notifyManager.init(mContext);
        messageService = new MessageService();
        messageService.init(mContext);
        agooFactory = new AgooFactory();
        agooFactory.init(mContext, notifyManager, messageService);
    }

    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Both command actions are derived from the context on each call and compared with the
        // incoming action before any fixed action strings.
        String agooCommand = IntentUtil.getAgooCommand(mContext);
        String mipushCommand = IntentUtil.getThirdPushCommand(mContext);

        ALog.i(TAG, "onHandleIntent,action=" + action + ",agooCommand=" + agooCommand + ",mipushCommand=" + mipushCommand);
        try {
            // This branch always returns, so commands other than read or deleted are dropped
            // without further handling.
            if (TextUtils.equals(action, agooCommand)) {
                String command = intent.getStringExtra("command");
                ALog.d(TAG, "actionCommand --->[" + command + "]");
                if (TextUtils.equals(command, "message_readed") || TextUtils.equals(command, "message_deleted")) {
                    onUserCommand(mContext, intent);
                }
                return;
            }
            // The token type tag passed to reportThirdPushToken depends on which report command
            // arrived; any other command is ignored.
            if (TextUtils.equals(action, mipushCommand)) {
                String command = intent.getStringExtra("command");
                String regid = intent.getStringExtra("thirdPushId");
                if (TextUtils.equals(command, "mipushId_report")) {
                    notifyManager.reportThirdPushToken(regid, "MI_TOKEN");
                } else if (TextUtils.equals(command, "huaweipushId_report")) {
                    ALog.d(TAG, "HW_TOKEN report begin.." + "regid=" + regid);
                    notifyManager.reportThirdPushToken(regid, "HW_TOKEN");
                }
                return;
            }
            if (action.equals("org.agoo.android.intent.action.RECEIVE")) {
                agooFactory.handleRemoteMessage(mContext, intent);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                handleRemovePackage(mContext, intent);
            } else {
                try {
                    // Any of these system broadcasts serves only as a trigger to run cache
                    // maintenance.
                    if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION) || TextUtils.equals(action, Intent.ACTION_BOOT_COMPLETED) || TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED) || TextUtils.equals(action, Intent.ACTION_PACKAGE_REPLACED) || TextUtils.equals(action, Intent.ACTION_USER_PRESENT) || TextUtils.equals(action, Intent.ACTION_POWER_CONNECTED) || TextUtils.equals(action, Intent.ACTION_POWER_DISCONNECTED)) {
                        ALog.i(TAG, "is report cache msg,Config.isReportCacheMsg(mContext)=" + AgooConfig.isReportCacheMsg(mContext));
                        // Cached messages are reported only from the main process. The flag is
                        // reset before reporting, so it stays cleared even if reportCacheMsg
                        // throws into the catch below.
                        if (AgooConfig.isReportCacheMsg(mContext)) {
                            if (com.taobao.accs.utl.UtilityImpl.isMainProcess(mContext)) {
                                AgooConfig.resetReportCacheMsg(mContext);
                                agooFactory.reportCacheMsg();
                                messageService.deleteCacheMessage();
                            }
                        }

                        // One timestamp is used for both the check and the update, so the recorded
                        // clear time is the one that was evaluated.
                        long clearTime = System.currentTimeMillis();
                        if (ALog.isPrintLog(ALog.Level.I)) {
                            ALog.i(TAG, "is clear all msg=" + AgooConfig.isClearAllMsg(mContext, clearTime));
                        }
                        // Unlike the report path, clearing is not restricted to the main process.
                        if (AgooConfig.isClearAllMsg(mContext, clearTime)) {
                            AgooConfig.setClearAllMsg(mContext, clearTime);
                            messageService.deleteCacheMessage();
                        }
                    }
                } catch (Throwable t) {
                    ALog.e(TAG, "reportCacheMsg,t=" + t);
                }
            }
        } catch (Throwable e) {
            if (ALog.isPrintLog(ALog.Level.E)) {
                ALog.e(TAG, "onHandleIntent deal error=" + e.toString());
            }
        }
    }
}
