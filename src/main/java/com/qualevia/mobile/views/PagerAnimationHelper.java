/*
 * Moves a ViewPager2 to a target page with an animated fake drag. A ValueAnimator runs from 0 to
 * the whole distance in pixels, and each frame passes fakeDragBy only the part added since the
 * last frame. This all happens between beginFakeDrag and endFakeDrag.
 */
package com.qualevia.mobile.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 使用 ViewPager 2 提供的 fakeDragBy 实现 ViewPager 切换动画
 *
 */

public class PagerAnimationHelper {

    public static void smoothScrollToPage(final ViewPager2 viewPager, int finalPosition, long duration) {

        int currentPosition = viewPager.getCurrentItem();
        // The distance is the page difference times the pager width. Going from page 1 to page 3
        // at 1080 px animates 0 to 2160, and moving backwards gives a negative target.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (finalPosition - currentPosition) * viewPager.getWidth());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Starts at 0, the animator's start value, so the first delta is the whole first
            // value.
            private int lastOffset;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (int) animation.getAnimatedValue();
                float offsetInternal = offset - lastOffset;
                // The sign is flipped because dragging toward negative x moves forward. Values 500
                // then 1200 drag by -500 and then -700.
                viewPager.fakeDragBy(-offsetInternal);
                lastOffset = offset;
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // beginFakeDrag() runs before the first frame and endFakeDrag() after the last. Cancelling calls
                // neither.
                viewPager.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewPager.endFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Speeds up, then slows down, so the page settles gently.
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
}
