// Stand-in for the haibin CalendarView library (com.haibin.calendarview, not served by any registry): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the month and week views: the paints the subclasses draw with (already set up
 * with the default colours and sizes), the size of one day cell and the text baseline, the days
 * being shown and the selected day.
 */
public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    CalendarView mParent;
    List<Calendar> mItems = new ArrayList<>();

    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = 14 * density;
        float lunarSize = 10 * density;
        setupText(mCurMonthTextPaint, 0xFF111111, textSize);
        setupText(mOtherMonthTextPaint, 0xFFE1E1E1, textSize);
        setupText(mCurMonthLunarTextPaint, 0xFFBCBCBC, lunarSize);
        setupText(mSelectedLunarTextPaint, 0xFFFFFFFF, lunarSize);
        setupText(mOtherMonthLunarTextPaint, 0xFFE1E1E1, lunarSize);
        setupText(mSchemeLunarTextPaint, 0xFFE1E1E1, lunarSize);
        setupText(mSchemeTextPaint, 0xFF111111, textSize);
        setupText(mSelectTextPaint, 0xFFFFFFFF, textSize);
        setupText(mCurDayTextPaint, 0xFFFF0000, textSize);
        setupText(mCurDayLunarTextPaint, 0xFFFF0000, lunarSize);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFEFEFEF);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF489DFF);
        mItemHeight = (int) (56 * density);
    }

    private static void setupText(Paint paint, int color, float size) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(size);
    }

    /**
     * Called after the cell size is known and before the cells are drawn; subclasses size their own
     * paints and shapes here.
     */
    protected void onPreviewHook() {
    }

    /**
     * Whether this day is the selected one.
     */
    protected boolean isSelected(Calendar calendar) {
        return mParent != null && calendar.isSameDay(mParent.getSelectedCalendar());
    }

    void measureCells(int width) {
        mItemWidth = Math.max(1, width / 7);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // taps are mapped to cells before anything is drawn
        measureCells(w);
    }

    void applySchemes() {
        for (Calendar item : mItems) {
            item.clearScheme();
            if (mParent != null) {
                item.mergeScheme(mParent.findScheme(item));
            }
        }
    }

    Calendar itemAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0 || x < 0 || y < 0) {
            return null;
        }
        int column = (int) (x / mItemWidth);
        int row = (int) (y / mItemHeight);
        int index = row * 7 + column;
        if (column > 6 || index >= mItems.size()) {
            return null;
        }
        return mItems.get(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Calendar tapped = itemAt(event.getX(), event.getY());
            if (tapped != null && mParent != null) {
                mParent.onDayTapped(tapped);
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
