package com.qualevia.mobile.views.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be locked:
 * <ul>
 * <li>setNoScroll(true): the user cannot swipe between pages; taps and scrolls still reach the
 * page.</li>
 * <li>setAllNoScroll(true): the whole pager is frozen; neither the pager nor its pages get
 * touches.</li>
 * <li>setIneerScroll(true): the pager never takes a drag from its page, so a horizontally scrolling
 * view inside the page gets it.</li>
 * </ul>
 * setCurrentItem still changes pages in every mode.
 */
public class ScrollViewPager extends ViewPager {

    private boolean noScroll;
    private boolean allNoScroll;
    private boolean innerScroll;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setAllNoScroll(boolean allNoScroll) {
        this.allNoScroll = allNoScroll;
    }

    public void setIneerScroll(boolean innerScroll) {
        this.innerScroll = innerScroll;
    }

    public boolean isNoScroll() {
        return noScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (allNoScroll) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll || innerScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
