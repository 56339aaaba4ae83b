/*
 * Holds player authorization values in public fields without validation; toString prints every
 * field except extra, under the label TXPlayerAuthParam.
 */
package com.qualevia.mobile.player;

public class PlayerAuthParam {
    public String appId;
    public String fileId;
    public String timeout;
    public int exper;
    public String us;
    public String extra;

    @Override
    public String toString() {
        return "TXPlayerAuthParam{" +
                "appId='" + appId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", timeout='" + timeout + '\'' +
                ", exper=" + exper +
                ", us='" + us + '\'' +
                '}';
    }
}
