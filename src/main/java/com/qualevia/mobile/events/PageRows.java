/*
 * Bundles a title, a list of string-array rows, an index and a count into one mutable object.
 */
package com.qualevia.mobile.events;

import java.util.List;

public class PageRows {
    /**
     * Unlike the other fields, index has no getter or setter and is reached only through the
     * public field.
     */
    public int index;
    public int count;
    public String title;
    /**
     * The list is stored by reference, so later changes the caller makes to it show through here.
     */
    public List<String[]> rows;

    /**
     * Argument order differs from field order: title and rows come before index and count.
     */
    public PageRows(String title, List<String[]> rows, int index, int count) {
        this.title = title;
        this.rows = rows;
        this.index = index;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public List<String[]> getRows() {
        return rows;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<String[]> rows) {
        this.rows = rows;
    }
}
