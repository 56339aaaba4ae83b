// Stand-in for the PullToRefresh library (com.jwenfeng.library.pulltorefresh, not served by any registry): only the members this app calls.
package com.jwenfeng.library.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jwenfeng.library.pulltorefresh.view.DefaultRefreshView;
import com.jwenfeng.library.pulltorefresh.view.PullRefreshFooter;
import com.jwenfeng.library.pulltorefresh.view.PullRefreshHeader;

/**
 * Wraps one scrolling child (a list). Pulling down while the child is at its top shows the header;
 * released past the trigger distance it stays open and the listener's refresh() runs until
 * finishRefresh(). Pulling up while the child is at its end (and load-more is on) does the same
 * with the footer and loadMore() / finishLoadMore().
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final int touchSlop;
    private final int headerHeight;
    private final int maxDistance;
    private PullRefreshHeader header;
    private PullRefreshFooter footer;
    private View content;
    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private int state = IDLE;
    private float downX;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * density);
        maxDistance = (int) (150 * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    private void ensureViews() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                    content = child;
                    break;
                }
            }
        }
        if (header == null) {
            DefaultRefreshView view = new DefaultRefreshView(getContext(), false);
            view.setTriggerDistance(headerHeight);
            setHeaderView(view);
        }
        if (footer == null) {
            DefaultRefreshView view = new DefaultRefreshView(getContext(), true);
            view.setTriggerDistance(headerHeight);
            setFooterView(view);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && (header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
            content = child;
        }
    }

    public void setHeaderView(PullRefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        View view = header.getView();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        view.setTranslationY(-headerHeight);
    }

    public void setFooterView(PullRefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        View view = footer.getView();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.BOTTOM));
        view.setTranslationY(headerHeight);
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    /**
     * Opens the header and starts a refresh as if the user had pulled.
     */
    public void autoRefresh() {
        ensureViews();
        if (state == IDLE && canRefresh) {
            startRefresh();
        }
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            header.onComplete();
            animateTo(0, true);
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            footer.onComplete();
            animateTo(0, true);
        }
    }

    private boolean contentCanScrollUp() {
        return content != null && content.canScrollVertically(-1);
    }

    private boolean contentCanScrollDown() {
        return content != null && content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state == REFRESHING || state == LOADING) {
            return state != IDLE;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = Math.abs(ev.getX() - downX);
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx) {
                    if (dy > 0 && canRefresh && !contentCanScrollUp()) {
                        state = PULL_DOWN;
                        downY = ev.getY();
                        return true;
                    }
                    if (dy < 0 && canLoadMore && !contentCanScrollDown()) {
                        state = PULL_UP;
                        downY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != PULL_DOWN && state != PULL_UP) {
            return state == REFRESHING || state == LOADING || super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) * 0.5f;
                if (state == PULL_DOWN) {
                    setOffset(Math.max(0, Math.min(maxDistance, dy)));
                    header.onPull(ev.getX(), offset);
                } else {
                    setOffset(Math.min(0, Math.max(-maxDistance, dy)));
                    footer.onPull(ev.getX(), offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN) {
                    header.onRelease(ev.getX(), offset);
                    if (offset >= headerHeight) {
                        startRefresh();
                    } else {
                        animateTo(0, true);
                    }
                } else {
                    footer.onRelease(ev.getX(), offset);
                    if (-offset >= headerHeight) {
                        startLoadMore();
                    } else {
                        animateTo(0, true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        header.onRefresh();
        animateTo(headerHeight, false);
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer.onRefresh();
        animateTo(-headerHeight, false);
        if (refreshListener != null) {
            refreshListener.loadMore();
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.min(0, value - headerHeight));
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.max(0, headerHeight + value));
        }
    }

    private void animateTo(float target, final boolean toIdle) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        if (toIdle) {
            state = IDLE;
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (state == IDLE) {
                        header.reset();
                        footer.reset();
                    }
                }
            });
        }
        animator.start();
    }
}
