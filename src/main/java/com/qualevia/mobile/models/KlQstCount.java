/*
 * Holds a count paired with a sub-type id and name, all boxed so each reads null until set; the
 * setters store values unchecked, so a negative or null count passes straight through.
 */
package com.qualevia.mobile.models;

public class KlQstCount {
    private Integer count;
    private Integer subTypeId;
    private String subTypeName;

    public Integer getCount() {
        return count;
    }

    public Integer getSubTypeId() {
        return subTypeId;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setSubTypeId(Integer subTypeId) {
        this.subTypeId = subTypeId;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }
}
