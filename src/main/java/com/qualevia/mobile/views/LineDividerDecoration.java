/*
 * Draws a divider drawable under each visible RecyclerView row, out to the right padding, and
 * starts it further in for rows of view type 7. Only drawing is done and no space is reserved for
 * the line, so it overlaps whatever lies below the row.
 */
package com.qualevia.mobile.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.qualevia.online.R;

public class LineDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private Context context;

    public LineDividerDecoration(Context context) {
        this.context = context;

        divider = context.getResources().getDrawable(R.drawable.line_divider);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left;
        int right = parent.getWidth() - parent.getPaddingRight();
        int top;
        int bottom;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // cache section rows get an indented divider
            if (parent.getChildViewHolder(child).getItemViewType() == 7) {
                final float scale = context.getResources().getDisplayMetrics().density;
                // Converts 34 dp to pixels with rounding: at density 2.0 this is 34 * 2 + 0.5 =
                // 68.5, truncated to 68.
                int pixels = (int) (34 * scale + 0.5f);
                left = parent.getPaddingLeft() + pixels;
            } else {
                left = parent.getPaddingLeft();
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts just below the row's bottom margin and is as tall as the drawable's
            // intrinsic height.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
