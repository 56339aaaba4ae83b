/*
 * Sets grid cell offsets from the column, which is the adapter position modulo spanCount, so that
 * cells end up evenly spaced. spanCount must not be zero.
 */
package com.qualevia.mobile.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingBottomDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private boolean vertical;

    public GridSpacingBottomDecoration(int spanCount, int spacing, boolean vertical) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int column = position % spanCount;
        if (vertical) {
            // This gives outer edges plus equal gaps. With spanCount 3 and spacing 30, columns get
            // left/right 30/10, 20/20 and 10/30. Each gap is 30, and both outer edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.bottom = spacing;
        } else {
            // No outer edges. The same numbers give 0/20, 10/10 and 20/0, so the gaps are 30 and
            // the outer edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
    }
}
