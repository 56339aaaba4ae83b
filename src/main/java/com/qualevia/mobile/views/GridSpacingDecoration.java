/*
 * Spaces grid cells by column as GridSpacingBottomDecoration does, and also adds top spacing by
 * row. The row is found by comparing the adapter position with spanCount. spanCount must not be
 * zero.
 */
package com.qualevia.mobile.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private boolean vertical;

    public GridSpacingDecoration(int spanCount, int spacing, boolean vertical) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int column = position % spanCount;
        if (vertical) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row, positions 0 to spanCount-1, gets a top margin. Later rows get
            // their gap from the bottom offset of the row above.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row except the first is pushed down, so the space lies only between rows and
            // not above the first.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
