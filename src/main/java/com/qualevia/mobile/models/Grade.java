/*
 * Extends Item with public lists for subjects, teachings and versions, plus subvers, a list of
 * lists. Neither constructor creates these lists, so all four start null.
 */
package com.qualevia.mobile.models;

import java.util.ArrayList;

// 年级科目教材关联实体

public class Grade extends Item {
    public ArrayList<Item> subjects;
    public ArrayList<Item> teachings;
    public ArrayList<Item> versions;
    public ArrayList<ArrayList<Item>> subvers;


    public Grade() {
    }

    public Grade(int id, String label) {
        super(id, label);
    }
}
