/*
 * Wraps an integer-to-integer map, keeping the passed reference rather than a copy.
 */
package com.qualevia.mobile.events;

import java.util.Map;

public class IntMapHolder {
    public Map<Integer, Integer> map;

    public IntMapHolder(Map<Integer, Integer> map) {
        this.map = map;
    }
}
