/*
 * A basic IItem with public id, label, icon and subject fields.
 */
package com.qualevia.mobile.models;

public class Item implements IItem {
    public int id;
    public String label;
    public String icon;
    public int subject_id;
    public String subject_name;

    public Item() {
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Sets only id and label. icon and subject_name stay null, and subject_id stays 0.
     */
    public Item(int id, String label) {
        this.label = label;
        this.id = id;
    }
}
