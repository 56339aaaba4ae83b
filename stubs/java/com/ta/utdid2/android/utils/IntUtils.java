// Stand-in for the Alibaba UTDID SDK (not served by any registry): only the members this app calls.
package com.ta.utdid2.android.utils;

public class IntUtils {

    /**
     * The four bytes of value, most significant first.
     */
    public static byte[] getBytes(int value) {
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
    }
}
