/*
 * Bean for one entry with a name, ccid, type, knobid and click flag. It is built either empty or
 * with all five values. The getters and setters read and write the fields unchanged, and click can
 * be flipped after construction.
 */
package com.qualevia.mobile.models;

public class WeikeBean {

    private String ccid;
    private String name;
    private Integer type;
    private int knobid;
    private boolean click;

    public WeikeBean() {

    }

    /**
     * The parameter order is name then ccid, unlike the field order. Swapping the two strings
     * still compiles but stores them in the wrong fields.
     */
    public WeikeBean(String name, String ccid, Integer type, int knobid, boolean click) {
        this.name = name;
        this.ccid = ccid;
        this.type = type;
        this.knobid = knobid;
        this.click = click;
    }

    public String getCcid() {
        return ccid;
    }

    public int getKnobid() {
        return knobid;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }

    public boolean isClick() {
        return click;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setKnobid(int knobid) {
        this.knobid = knobid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WeikeBean{" +
                "name='" + name + '\'' +
                ", ccid='" + ccid + '\'' +
                '}';
    }
}
