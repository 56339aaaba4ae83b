// Stand-in for the CardBanner library (com.xuezj.cardbanner, not served by any registry): only the members this app calls.
package com.xuezj.cardbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuezj.cardbanner.imageloader.CardImageLoader;
import com.xuezj.cardbanner.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of rounded image cards: the neighbouring cards peek in at the sides, and with auto-play
 * on the banner moves to the next card every few seconds, wrapping round after the last. Set the
 * items and an image loader, then call start(). A tap on a card reports its position.
 */
public class CardBanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final long INTERVAL = 3000L;

    private final ViewPager viewPager;
    private final List<CardBannerItem> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CardImageLoader imageLoader;
    private OnItemClickListener onItemClickListener;
    private boolean autoPlay;
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!started || !autoPlay || items.size() < 2) {
                return;
            }
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size(), true);
            handler.postDelayed(this, INTERVAL);
        }
    };

    public CardBanner(Context context) {
        this(context, null);
    }

    public CardBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        int side = (int) (24 * context.getResources().getDisplayMetrics().density);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setClipToPadding(false);
        viewPager.setPadding(side, 0, side, 0);
        viewPager.setPageMargin(side / 3);
        viewPager.setAdapter(new CardAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CardBanner setData(List<CardBannerItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        return this;
    }

    public List<CardBannerItem> getData() {
        return items;
    }

    public CardBanner setImageLoader(CardImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public CardBanner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Shows the items from the first card and starts auto-play if it is on.
     */
    public void start() {
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        started = true;
        handler.removeCallbacks(next);
        if (autoPlay) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(next);
    }

    /**
     * Without an exact height (wrap_content, e.g. a row of a vertical list) the banner is as tall
     * as half the width of a card.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.max(0, width - viewPager.getPaddingLeft() - viewPager.getPaddingRight()) / 2;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && autoPlay) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, INTERVAL);
        }
    }

    private class CardAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            RoundedImageView imageView = new RoundedImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.load(container.getContext(), imageView, items.get(position).getImagePath());
            }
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
            return POSITION_NONE;
        }
    }
}
