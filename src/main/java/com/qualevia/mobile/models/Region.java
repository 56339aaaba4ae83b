/*
 * Serializable tree node: each region has a Type of prov, city or area and a list of child
 * regions.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 区域模型
 */
public class Region implements Serializable {
    public int id;
    public String name;
    public int sort;
    public Type type;
    public ArrayList<Region> child;

    public enum Type {
        prov,
        city,
        area
    }
}
