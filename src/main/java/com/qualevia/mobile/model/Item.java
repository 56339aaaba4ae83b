package com.qualevia.mobile.model;

import java.io.Serializable;

public class Item implements Serializable {
    protected int id;
    protected String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
