/*
 * Draws the line_divider drawable under every child currently laid out in a RecyclerView,
 * stretched from the list's left padding to its width minus right padding, with view type 7 rows
 * starting further right.
 */
package com.qualevia.mobile.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.online.R;

public class CatelogueDivider extends RecyclerView.ItemDecoration {

    private Context context;
    /**
     * Loaded once in the constructor and given new bounds for each row; its intrinsic height is
     * the line's thickness.
     */
    private Drawable divider;

    public CatelogueDivider(Context context) {
        this.context = context;
        divider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left;
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int type = parent.getChildViewHolder(child).getItemViewType();
            // view type 7 is drawn with a 34dp left inset
            if (type == 7) {
                float density = context.getResources().getDisplayMetrics().density;
                // Example: at density 3.0 the inset is 102 px, so the line starts 102 px past the
                // left padding.
                int px = Math.round(density * 34);
                left = parent.getPaddingLeft() + px;
            } else {
                left = parent.getPaddingLeft();
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line begins just below the child's bottom margin and is exactly as tall as the
            // drawable.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = divider.getIntrinsicHeight() + top;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
