// Stand-in for the Aliyun push SDK (not served by any registry): only the members this app calls.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Entry point of the push SDK: init once with the application, then getCloudPushService().
 */
public class PushServiceFactory {

    private static final String PREFS = "push_device";
    private static final String KEY_DEVICE_ID = "device_id";

    private static Context appContext;
    private static final CloudPushService service = new LocalCloudPushService();

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static final class LocalCloudPushService implements CloudPushService {

        /**
         * Calls onSuccess at once with a locally made random id, never failing and contacting no
         * server, unlike the Aliyun SDK, which registers with its server asynchronously.
         */
        @Override
        public void register(Context context, CommonCallback callback) {
            if (appContext == null) {
                init(context);
            }
            String deviceId = getDeviceId();
            if (callback != null) {
                callback.onSuccess(deviceId);
            }
        }

        @Override
        public synchronized String getDeviceId() {
            if (appContext == null) {
                return "";
            }
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String deviceId = prefs.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
            }
            return deviceId;
        }
    }
}
