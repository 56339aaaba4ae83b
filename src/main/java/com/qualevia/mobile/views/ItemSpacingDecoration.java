package com.qualevia.mobile.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a four-item repeating pattern from the value of parent.getChildAdapterPosition. Outer items get a fixed 10 px,
 * and the middle pair get mirrored inner spacing.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int edgeSpacing;
    private int topSpacing;
    private int bottomSpacing;

    private int innerLeftSpacing;
    private int innerRightSpacing;

    private Activity activity;

    public ItemSpacingDecoration(
            int topSpacing, int bottomSpacing, int edgeSpacing, int innerLeft, int innerRight) {
        this.edgeSpacing = edgeSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.innerLeftSpacing = innerLeft;
        this.innerRightSpacing = innerRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.top = topSpacing;
        outRect.bottom = bottomSpacing;
        // Every step calls parent.getChildAdapterPosition again; each remainder 0 to 3 sets both sides, and top and
        // bottom apply to all items.
        if (parent.getChildAdapterPosition(view) % 4 == 0) {
            // Raw pixels, not scaled by density, unlike the constructor values if the caller
            // converts them.
            outRect.left = 10;
            outRect.right = edgeSpacing;
        } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
            outRect.left = innerLeftSpacing;
            outRect.right = innerRightSpacing;
        } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
            outRect.left = innerRightSpacing;
            outRect.right = innerLeftSpacing;
        } else if (parent.getChildAdapterPosition(view) % 4 == 3) {
            outRect.left = edgeSpacing;
            outRect.right = 10;
        }
    }


    /**
     * Adds 0.5 to round to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5, truncated to
     * 23.
     */
    public int dpToPx(Activity activity, float dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
