/*
 * Wraps an integer-to-integer map, keeping the passed reference rather than a copy.
 */
package com.qualevia.mobile.events;

import java.util.Map;

public class CountMap {
    public Map<Integer, Integer> map;

    public CountMap(Map<Integer, Integer> map) {
        this.map = map;
    }
}
