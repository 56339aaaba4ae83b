package com.mivibex.extendedrecyclerview.models;

/**
 * One row of a multi-type list: the row's view type and the object it shows.
 */
public class ItemData {

    public int type;

    public Object data;

    public ItemData(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
