/*
 * Puts a bottom gap under every item and a left gap before every item that does not start a group
 * of spanCount.
 */
package com.qualevia.mobile.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * spanCount must be non-zero. Items where parent.getChildLayoutPosition is a multiple of spanCount get no left offset.
 */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public LinearSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // The base call clears outRect, so the right and top offsets stay 0.
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = spacing;
        // Uses the layout position. With spanCount 2 and spacing 16, positions 0, 2 and 4 get left
        // 0, while 1 and 3 get left 16.
        if (parent.getChildLayoutPosition(view) % spanCount == 0) {
            outRect.left = 0;
        } else {
            outRect.left = spacing;
        }
    }
}
