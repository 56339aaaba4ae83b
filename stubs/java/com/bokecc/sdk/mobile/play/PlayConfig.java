// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app's SDK copy calls.
package com.bokecc.sdk.mobile.play;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** SDK play settings: the user ids allowed to watch a video while it is still being transcoded (none here). */
public class PlayConfig {

    public static final Set<String> REALTIME_UIDS = Collections.synchronizedSet(new HashSet<String>());
}
