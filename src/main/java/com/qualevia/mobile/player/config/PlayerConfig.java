/*
 * Mutable player settings shared through getInstance, which creates the one instance on first
 * call; the private constructor prevents other instances.
 */
package com.qualevia.mobile.player.config;

public class PlayerConfig {
    public boolean enabled = false;
    public boolean autoPlay = true;
    public int mode = 1;
    public int level;
    /**
     * Null until assigned; Rect2 edges default to 0.
     */
    public Rect2 settings;
    public static final class Rect2 {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }

    private static PlayerConfig instance = null;

    public static PlayerConfig getInstance() {
        if (instance == null) {
            instance = new PlayerConfig();
        }
        return instance;
    }

    private PlayerConfig() {

    }
}
