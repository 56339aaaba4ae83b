/*
 * Plain data holder with public fields and no behaviour.
 */
package com.qualevia.mobile.models;

public class VersionModel {
    public int forced;
    public String info;
    public String name;
    public String url;
    public int version;

}
