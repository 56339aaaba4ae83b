/*
 * Mutable holder of player request values; ints default to 0, strings to null.
 */
package com.qualevia.mobile.player.config;

public class PlayerParams {
    public String appId;
    public String fileId;
    public String token;
    public String extra;
    public int region;
    public int expire;
}
