/*
 * Builds a banner from a ViewPager and a dot row laid over its bottom edge. setImages refills the
 * shared images list, rebuilds every page and the dots, and restarts the timer; onPageSelected
 * keeps the dots in step with swipes and timed moves. Auto-play is a single main-thread runnable
 * that reposts itself. It is started by startAutoPlay, by setImages, or by reattaching while the
 * autoPlay flag is set, and it is removed by stopAutoPlay and on detach.
 */
package com.qualevia.mobile.views.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel (banner): pages of images loaded from URLs, a row of dots showing the current
 * page, and, while auto-play runs, a move to the next image every few seconds (wrapping round
 * after the last). A tap on an image reports its index.
 */
public class SlidesView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Milliseconds between timed page moves, and the delay before the first one.
     */
    private static final long AUTO_PLAY_INTERVAL = 4000L;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<String> images = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;
    private boolean autoPlay;

    /**
     * Each run moves one page and posts itself again; with 3 images on page 2 it goes to (2 + 1) %
     * 3 = 0. The chain ends, without reposting, when auto-play is off or fewer than two images are
     * shown.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!autoPlay || images.size() < 2) {
                return;
            }
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public SlidesView(Context context) {
        this(context, null);
    }

    public SlidesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sets the banner's own layout params to full width and 160 dp tall.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * density)));
        viewPager = new ViewPager(context);
        // A generated id gives the pager an id of its own for saving and restoring its state.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new SlidesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = (int) (8 * density);
        addView(indicator, indicatorParams);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows these image URLs from the first one.
     */
    public void setImages(ArrayList<String> urls) {
        images.clear();
        if (urls != null) {
            images.addAll(urls);
        }
        // Because getItemPosition returns POSITION_NONE, this drops every current page and builds
        // new ones from the list.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        buildIndicator();
        if (autoPlay) {
            // Removing first keeps a single pending move and restarts the full interval.
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, AUTO_PLAY_INTERVAL);
        }
    }

    /**
     * The live list, not a copy; the pager learns of changes only through setImages.
     */
    public List<String> getImages() {
        return images;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void startAutoPlay() {
        autoPlay = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so no page move is posted to a view that is off screen;
        // onAttachedToWindow posts it again if auto-play is still on.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, AUTO_PLAY_INTERVAL);
        }
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // No dots for zero or one image.
        if (images.size() < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side leaves one dot's width between neighbours: at
            // density 2 a dot is 12 px with 6 px on each side.
            params.leftMargin = params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets its own drawable, white for the current page and half-transparent
            // white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private class SlidesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(imageView.getContext()).load(images.get(position)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as gone on each data change, so none is reused with an old image.
            return POSITION_NONE;
        }
    }
}
