// Stand-in for TNinePlaceGridView (com.tikeyc.tnineplacegridviewlibrary, not served by any registry): only the members this app calls.
package com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine pictures (URLs or file paths) as square tiles, three to a row, like a
 * social-media post; a single picture is shown larger.
 */
public class TNinePlaceGridView extends ViewGroup {

    private static final int MAX_IMAGES = 9;
    private static final int COLUMNS = 3;

    private final List<String> imageNames = new ArrayList<>();
    private int spacing;

    public TNinePlaceGridView(Context context) {
        this(context, null);
    }

    public TNinePlaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public List<String> getImageNames() {
        return imageNames;
    }

    public void setImageNames(List<String> names) {
        imageNames.clear();
        if (names != null) {
            for (String name : names) {
                if (imageNames.size() == MAX_IMAGES) {
                    break;
                }
                imageNames.add(name);
            }
        }
        removeAllViews();
        for (String name : imageNames) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(name).into(imageView);
            addView(imageView);
        }
        setVisibility(imageNames.isEmpty() ? GONE : VISIBLE);
        requestLayout();
    }

    private int tileSize(int width) {
        if (getChildCount() == 1) {
            return (width * 2) / 3;
        }
        return (width - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int content = width - getPaddingLeft() - getPaddingRight();
        int size = tileSize(content);
        int count = getChildCount();
        int rows = count == 0 ? 0 : (count == 1 ? 1 : (count + COLUMNS - 1) / COLUMNS);
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = tileSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int left = getPaddingLeft() + column * (size + spacing);
            int top = getPaddingTop() + row * (size + spacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}
