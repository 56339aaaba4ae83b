/*
 * Callback interface that receives a Tag and its int position on selection.
 */
package com.qualevia.mobile.views.widgets.tagview;

public interface OnTagSelectListener {
    void onTagSelect(Tag tag, int position);
}
