/*
 * Renders each day cell of a haibin MonthView: a grey disc behind today unless selected, a blurred
 * disc behind the selected day, a small dot near the bottom plus a corner badge for scheme days,
 * then the day number and lunar line. Weekend days of the current month switch the library's
 * shared text paints to blue and other days switch them back, before the text paint is chosen by
 * selected, scheme, today and month state. Sizes in dp are converted in the constructor, while
 * circleRadius and the scheme text size come from onPreviewHook.
 */
package com.qualevia.mobile.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.qualevia.online.R;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;

public class ClassMonthView extends MonthView {
    /**
     * Draws the scheme text inside the corner badge; its color is reset per cell from the
     * calendar's scheme color.
     */
    private Paint textPaint = new Paint();
    /**
     * Baseline of the badge text measured from the badge's top offset, computed once in the
     * constructor.
     */
    private float textBaseline;
    /**
     * Text paint.
     */
    private Paint schemeTextPaint = new Paint();
    private Paint dotPaint = new Paint();
    private Paint todayPaint = new Paint();
    private Paint selectedTextPaint = new Paint();
    private float markRadius;
    private int markOffset;
    private float dotRadius;
    /**
     * Radius of the today and selected discs; 0 until onPreviewHook runs.
     */
    private int circleRadius;

    public ClassMonthView(Context context) {
        super(context);

        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        schemeTextPaint.setTextAlign(Paint.Align.CENTER);

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setColor(0xFFFFFFFF);

        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(0xFFEAEAEA);

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(0xFFFF0000);

        markRadius = dpToPx(getContext(), 7);
        markOffset = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);

        Paint.FontMetrics metrics = selectedTextPaint.getFontMetrics();
        // Goes markRadius down, back up by the descent, down half the font's full height, plus 1
        // dp, so the text sits near the middle of the badge circle.
        textBaseline = markRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);

        // A software layer lets the blur mask filters render; 28 is the blur radius, and SOLID
        // keeps the shape filled with a blurred halo outside. The second call keeps the software
        // layer type.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));

        setLayerType(View.LAYER_TYPE_SOFTWARE, selectedTextPaint);
        selectedTextPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
    }

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds; example: 7 dp at density 2.75 is 19.25, giving 19.
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onPreviewHook() {
        schemeTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division happens before the multiply; example: a 100 px cell gives 100 / 11 = 9,
        // then 45.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    /**
     * 绘制标记的事件日期
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        //绘制标记日期的小圆点
        if (isSelected(calendar)) {
            // White dot on the selected disc, theme color otherwise.
            dotPaint.setColor(0xFFFFFFFF);
        } else {
            dotPaint.setColor(getResources().getColor(R.color.cloud_backgroud));
        }
        // Example: markOffset 9 puts the dot center 27 px above the cell bottom, centered
        // horizontally.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - markOffset * 3, dotRadius, dotPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Day numbers use this raised top, a sixth of the cell height above y, while lunar text
        // sits a tenth of the cell height below y.
        int top = y - mItemHeight / 6;
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, circleRadius, todayPaint);
        }

        if (hasScheme) {
            // The badge circle uses the white blurred selectedTextPaint and is centered markOffset
            // plus markRadius/2 in from the right edge, while the text starts markOffset plus
            // markRadius in.
            canvas.drawCircle(x + mItemWidth - markOffset - markRadius / 2f, y + markOffset + markRadius, markRadius, selectedTextPaint);

            textPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), x + mItemWidth - markOffset - markRadius, y + markOffset + textBaseline, textPaint);
        }

        // These paints belong to the library and are shared by all cells, so both branches set
        // every color; otherwise blue would carry over into later cells.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            mCurMonthTextPaint.setColor(0xFF489DFF);
            mCurMonthLunarTextPaint.setColor(0xFF489DFF);
            mSchemeTextPaint.setColor(0xFF489DFF);
            mSchemeLunarTextPaint.setColor(0xFF489DFF);
            mOtherMonthLunarTextPaint.setColor(0xFF489DFF);
            mOtherMonthTextPaint.setColor(0xFF489DFF);
        } else {
            mCurMonthTextPaint.setColor(0xFF333333);
            mCurMonthLunarTextPaint.setColor(0xFFCFCFCF);
            mSchemeTextPaint.setColor(0xFF333333);
            mSchemeLunarTextPaint.setColor(0xFFCFCFCF);
            mOtherMonthTextPaint.setColor(0xFFE1E1E1);
            mOtherMonthLunarTextPaint.setColor(0xFFE1E1E1);
        }

        if (isSelected) {
            //选中日期
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
            // Lunar text on a selected day always uses the selected lunar paint, solar term or
            // not.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            //标记日期
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            // A non-empty solar term switches the lunar text to schemeTextPaint, whose size
            // matches the current-month lunar paint.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, TextUtils.isEmpty(calendar.getSolarTerm()) ? mSchemeLunarTextPaint : schemeTextPaint);
        } else {
            //普通日期
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            // Paint priority: today first, then current month with the solar term check for lunar
            // text, else other month.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, calendar.isCurrentDay() ? mCurDayLunarTextPaint : calendar.isCurrentMonth() ? TextUtils.isEmpty(calendar.getSolarTerm()) ? mCurMonthLunarTextPaint : schemeTextPaint : mOtherMonthLunarTextPaint);
        }
    }
}
