/*
 * Callback interface that receives a Tag and its int position on click.
 */
package com.qualevia.mobile.views.widgets.tagview;

public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
