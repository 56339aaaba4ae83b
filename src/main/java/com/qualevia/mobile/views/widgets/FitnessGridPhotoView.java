/*
 * Shows the entries of datas as a grid of square images, three per row, each loaded through Glide.
 * The image size comes from the view's width, so the first build waits for a runnable posted from
 * the constructor; that runnable sets attached. Until then setDatas only stores the list; after
 * it, setDatas rebuilds at once. Click handlers are attached while building, so a listener set
 * after a build reaches only images made in later builds.
 */
package com.qualevia.mobile.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

public class FitnessGridPhotoView extends LinearLayout {

    private List<String> datas;

    /**
     * Set once the posted runnable runs; it decides whether setDatas rebuilds now or leaves the
     * building to that runnable.
     */
    private boolean attached = false;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public FitnessGridPhotoView(Context context) {
        this(context, null);
    }

    public FitnessGridPhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitnessGridPhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        scheduleGrid();
    }

    private void initLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
    }

    private void scheduleGrid() {
        // View.post runs this later on the UI thread, after the view is attached.
        post(new Runnable() {
            @Override
            public void run() {
                attached = true;
                if (getChildCount() > 0) {
                    removeAllViews();
                }

                if (datas == null || datas.size() <= 0) {
                    return;
                }
                buildGrid();
            }
        });
    }

    private void buildGrid() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // In pixels; the same params object is shared by every row.
        layoutParams.topMargin = 10;
        LinearLayout l_layout = new LinearLayout(getContext());
        l_layout.setLayoutParams(layoutParams);
        l_layout.setOrientation(HORIZONTAL);

        LayoutParams imgParams = new LayoutParams(0, 0);
        // Each image is a third of the view's width on both sides; for example, a width of 900
        // gives 300x300, with 10 px of side padding inside.
        imgParams.width = getWidth() / 3;
        imgParams.height = getWidth() / 3;
        addView(l_layout);

        for (int i = 0; i < datas.size(); i++) {
            // The first row is made before the loop, so new rows start at 3, 6, 9 and so on; 7
            // items give rows of 3, 3 and 1.
            if (i % 3 == 0 && i != 0) {
                l_layout = new LinearLayout(getContext());
                l_layout.setOrientation(HORIZONTAL);
                l_layout.setLayoutParams(layoutParams);
                addView(l_layout);
            }

            ImageView imgView = new ImageView(getContext());
            imgView.setPadding(10, 0, 10, 0);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setLayoutParams(imgParams);

            if (listener != null) {
                // A final copy of i, so each handler reports its own index.
                final int position = i;
                imgView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
            }

            com.bumptech.glide.Glide.with(getContext()).load(datas.get(i)).into(imgView);
            l_layout.addView(imgView);
        }
    }


    public List<String> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list as it is; null or empty clears the grid.
     */
    public void setDatas(List<String> datasResId) {
        this.datas = datasResId;
        if (!attached) {
            return;
        }
        // Clears the old rows so the rebuild does not stack onto them.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (datas == null || datas.size() <= 0) {
            return;
        }
        buildGrid();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
