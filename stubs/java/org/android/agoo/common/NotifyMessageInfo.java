// Stand-in for the Taobao Agoo push SDK (not served by any registry): only the members this app calls.
package org.android.agoo.common;

/**
 * What happened to a notification (status "8" read, "9" deleted) and where it came from.
 */
public class NotifyMessageInfo {
    public String messageId;
    public String msgStatus;
    public String source;
}
