// Stand-in for the Alibaba UTDID SDK (not served by any registry): only the members this app calls.
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
