package com.qualevia.mobile.views;

/**
 * The view side of a screen that loads its data through a model or presenter: told when the data
 * is in and when loading failed.
 */
public interface BaseView {

    void onDataLoaded();

    void onLoadFailed();
}
