package com.qualevia.mobile.views.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sizes the RecyclerView to its content: item sizes are summed along one axis, and the first
 * item's size is used across it.
 */
public class ExpandableHeightLinearLayoutManager extends LinearLayoutManager {

    private int[] measuredSize = new int[2];

    public ExpandableHeightLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Every index up to getItemCount() is measured on each pass, so the cost grows with the item count. With
     * no items both sizes stay 0 unless a spec is EXACTLY.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int
            heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // Because the mode is UNSPECIFIED, the size part sets no limit, and each item takes
            // its wanted size before margins are added.
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            // Adjust for horizontal layout
            if (getOrientation() == 0) {
                width += measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                // Adjust for vertical layout
                height += measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        // Only EXACTLY replaces the sums. AT_MOST keeps them even when they exceed the limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                // Parent has imposed an exact size on us
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
                break;

            case View.MeasureSpec.UNSPECIFIED:
                // This mode is about having a child as large as it wants. so using sum as
                // the measure
                // already done
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                // Parent has imposed an exact size on us
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                break;

            case View.MeasureSpec.UNSPECIFIED:
                // This mode is about having a child as large as it wants. so using sum as
                // the measure
                // already done
                break;
        }
        setMeasuredDimension(width, height);
    }


    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);

        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);

            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(childWidthSpec, childHeightSpec);

            // Margins count toward the total: a 48 px item with 8 px top and bottom margins adds
            // 64.
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        }
    }
}
