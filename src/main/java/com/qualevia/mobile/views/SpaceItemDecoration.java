/*
 * Draws the theme's listDivider drawable below each visible row, between the parent's padding
 * narrowed by optional left and right insets. Item offsets are not changed, so the divider takes
 * no space of its own and overlaps the area below each row.
 */
package com.qualevia.mobile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Attribute list for obtainStyledAttributes; index 0 of the resulting TypedArray is
     * android.R.attr.listDivider.
     */
    private static final int[] ATTRS = new int[]{
        android.R.attr.listDivider
    };

    private Drawable divider;

    private int leftInset;
    private int rightInset;

    /**
     * Insets stay 0 with this constructor, so the lines span the full padded width.
     */
    public SpaceItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }


    public SpaceItemDecoration(Context context, int leftInset, int rightInset) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Example: width 1080, no padding, and insets of 32 and 16 give a line from x = 32 to x =
        // 1064.
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - rightInset;
        int top;
        int bottom;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            top = child.getBottom() + params.bottomMargin;
            bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
