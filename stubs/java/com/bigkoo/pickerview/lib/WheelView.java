// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * A vertical picker wheel: the adapter's items in a column, the middle one (the current item) in
 * dark text between two lines with the label after it, the others fading above and below. Dragging
 * or flinging scrolls the wheel; when it settles on an item the OnItemSelectedListener is told.
 * With cyclic on, the first item follows the last.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean cyclic = true;
    private float textSize;
    private float itemHeight;
    /** Scroll position in pixels; item i is centred when scrollOffset == i * itemHeight. */
    private float scrollOffset;
    private int lastReportedItem = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        textPaint.setColor(0xFFA8A8A8);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        setTextSize(18f);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollOffset = clampOffset(scrollOffset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * itemHeight);
                scroller.fling(0, (int) scrollOffset, 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float fromCenter = e.getY() - getHeight() / 2f;
                int steps = Math.round(fromCenter / itemHeight);
                if (steps != 0) {
                    settleTo(Math.round(scrollOffset / itemHeight) + steps);
                }
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        int current = getCurrentItem();
        scroller.forceFinished(true);
        scrollOffset = Math.max(0, Math.min(current, count() - 1)) * itemHeight;
        lastReportedItem = getCurrentItem();
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float sizeSp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        centerPaint.setTextSize(textSize);
        int current = adapter == null ? 0 : getCurrentItem();
        itemHeight = textSize * 2f;
        scrollOffset = current * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        int n = count();
        if (n > 0) {
            index = Math.max(0, Math.min(n - 1, index));
        }
        scrollOffset = index * itemHeight;
        lastReportedItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        int n = count();
        if (n == 0 || itemHeight == 0) {
            return 0;
        }
        int index = Math.round(scrollOffset / itemHeight);
        return ((index % n) + n) % n;
    }

    public int getItemsCount() {
        return count();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float clampOffset(float offset) {
        if (cyclic || count() == 0) {
            return offset;
        }
        return Math.max(-itemHeight / 2, Math.min((count() - 1) * itemHeight + itemHeight / 2, offset));
    }

    private void settleTo(int index) {
        if (!cyclic) {
            index = Math.max(0, Math.min(count() - 1, index));
        }
        int target = (int) (index * itemHeight);
        scroller.startScroll(0, (int) scrollOffset, 0, target - (int) scrollOffset, 200);
        postInvalidateOnAnimation();
    }

    private void reportSelection() {
        int current = getCurrentItem();
        if (current != lastReportedItem) {
            lastReportedItem = current;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(current);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settleTo(Math.round(scrollOffset / itemHeight));
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = clampOffset(scroller.getCurrY());
            if (scroller.isFinished()) {
                float nearest = Math.round(scrollOffset / itemHeight) * itemHeight;
                if (Math.abs(nearest - scrollOffset) > 0.5f) {
                    settleTo(Math.round(scrollOffset / itemHeight));
                } else {
                    scrollOffset = nearest;
                    reportSelection();
                }
            }
            postInvalidateOnAnimation();
        } else if (count() > 0 && Math.abs(Math.round(scrollOffset / itemHeight) * itemHeight - scrollOffset) < 0.5f) {
            reportSelection();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        if (n == 0) {
            return;
        }
        int first = (int) Math.floor(scrollOffset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = first + VISIBLE_ITEMS + 2;
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % n) + n) % n;
            } else if (i < 0 || i >= n) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY);
            boolean center = distance < itemHeight / 2;
            Paint paint = center ? centerPaint : textPaint;
            paint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f)))));
            String text = String.valueOf(adapter.getItem(index));
            if (center && label != null) {
                text = text + label;
            }
            canvas.drawText(text, centerX, y + baselineShift, paint);
        }
        centerPaint.setAlpha(255);
    }
}
