package com.qualevia.mobile.model;

import com.qualevia.mobile.models.IItem;

/**
 * A named entry of the search-condition tree. It is an IItem so ConditionDialogFragment can list
 * it; the label is the name.
 */
public class Item implements IItem {
    protected int id;
    protected String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }
}
