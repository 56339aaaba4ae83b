// Stand-in for the Aliyun push SDK (not served by any registry): only the members this app calls.
package com.alibaba.sdk.android.push.vip;

/**
 * App registration with the push server; here only its error codes.
 */
public class AppRegister {

    public enum VIPError {
        APPKEY_INVAILD(1),
        CONNECTION_FAIL(2),
        SERVER_ERROR(3),
        NO_NETWORK(4),
        PACKNAME_INCORRECT(5),
        APPSECERT_INCORRECT(6),
        AUTH_FAIL(7),
        SYSTEM_ERROR(8);

        private final int errorCode;

        VIPError(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
