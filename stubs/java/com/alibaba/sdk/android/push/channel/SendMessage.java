// Stand-in for the Aliyun push SDK (not served by any registry): only the members this app calls.
package com.alibaba.sdk.android.push.channel;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface other apps use to hand a message to this app's push service.
 */
public interface SendMessage extends IInterface {

    int doSend(Intent intent) throws RemoteException;

    abstract class Stub extends Binder implements SendMessage {

        private static final String DESCRIPTOR = "com.alibaba.sdk.android.push.channel.SendMessage";
        static final int TRANSACTION_doSend = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_doSend) {
                data.enforceInterface(DESCRIPTOR);
                Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                int result = doSend(intent);
                if (reply != null) {
                    reply.writeNoException();
                    reply.writeInt(result);
                }
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                if (reply != null) {
                    reply.writeString(DESCRIPTOR);
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
