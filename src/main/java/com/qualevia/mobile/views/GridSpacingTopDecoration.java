/*
 * Spaces grid cells by column, with the flag choosing the style. When reverse is set, the outer
 * edges are included and verticalSpacing goes above the first row and below every row. Otherwise
 * there are no outer edges, and rows after the first get spacing, not verticalSpacing, on top.
 */
package com.qualevia.mobile.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingTopDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private int spacing;
    private int spanCount;
    private boolean reverse;

    public GridSpacingTopDecoration(int spanCount, int spacing, int verticalSpacing, boolean reverse) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.reverse = reverse;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int column = position % spanCount;

        if (reverse) {
            // With spanCount 2 and spacing 20, the columns get left/right 20/10 and 10/20, so the
            // gap and the outer edges are all 20.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // The same numbers give 0/10 and 10/0. The outer edges are 0 and the gap is 20.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
