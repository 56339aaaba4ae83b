/*
 * Exposes a binder whose doSend turns an intent received from another app into a broadcast under a
 * fixed receive action, carrying over its extras. onBind hands out that same binder whatever
 * action the binding intent has.
 */
package com.alibaba.sdk.android.push.channel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;

/**
 * 用于接收其他应用发来的message并转发为广播的service
 *
 */
public class TaobaoRecvService extends Service {
    static AmsLogger logger = AmsLogger.getLogger("MPS:TaobaoRecvService");
    SendMessage.Stub messageBinder = new SendMessage.Stub() {

        @Override
        public int doSend(Intent intent) throws RemoteException {
            logger.i("[AMS]receive message from other app:" + intent);
            Context c = TaobaoRecvService.this.getApplicationContext();
            Intent i = new Intent("org.agoo.android.intent.action.RECEIVE");
            // The message travels in the extras, so they go on with the broadcast.
            if (intent != null) {
                i.putExtras(intent);
            }
            // Passing the package name as the receiver permission limits delivery to receivers
            // holding a permission with that name.
            c.sendBroadcast(i, c.getPackageName());

            // The result is 0 on every call, whatever the intent held.
            return 0;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        logger.d("Message receiver aidl was binded {}" + intent.getAction());
        // Both branches return the same binder, so binding with any action gets the sending
        // interface.
        if ("org.android.agoo.client.MessageReceiverService".equals(intent.getAction()))
            return messageBinder;
        else
            return messageBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
