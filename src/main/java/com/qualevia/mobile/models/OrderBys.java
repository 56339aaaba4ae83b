package com.qualevia.mobile.models;

/**
 * One sort key of a paged request: field names the column, direction is "asc" or "desc".
 */
public class OrderBys {
    private String field;
    private String direction;

    public void setField(String field) {
        this.field = field;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
