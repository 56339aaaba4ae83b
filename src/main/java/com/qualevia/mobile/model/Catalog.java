package com.qualevia.mobile.model;

import java.util.ArrayList;

/**
 * A grade of the search-condition tree: chapters holds its subjects, sections its versions.
 */
public class Catalog extends BaseItem {
    public ArrayList<BaseItem> chapters;
    public ArrayList<BaseItem> sections;
}
