package com.qualevia.mobile.views;

/**
 * The home screen as its data presenter sees it: show the loaded content, or the error state.
 */
public interface HomeDataView {

    void showContent();

    void showError();
}
