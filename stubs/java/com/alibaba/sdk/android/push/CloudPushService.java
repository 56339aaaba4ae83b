// Stand-in for the Aliyun push SDK (not served by any registry): only the members this app calls.
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * The push channel of this device. No network: registering only gives the device its id.
 */
public interface CloudPushService {

    /**
     * Gives this device its push id (made once and kept) and reports it to callback.
     */
    void register(Context context, CommonCallback callback);

    /**
     * The id of this device; "" before PushServiceFactory.init.
     */
    String getDeviceId();
}
