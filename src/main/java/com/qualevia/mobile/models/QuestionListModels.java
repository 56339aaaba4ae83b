/*
 * A mutable holder of a name, an int type and a list of strings; setData stores the list it is
 * given, so later changes to that list show here.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class QuestionListModels {
    private String name;
    private int type;
    private List<String> data;

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
