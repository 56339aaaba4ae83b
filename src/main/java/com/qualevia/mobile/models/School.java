/*
 * Serializable school record holding its id, name and province, city and area ids.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;

public class School implements  Serializable {

    public int id;
    public String name;

    public int province_id;
    public int city_id;
    public int area_id;
}
