/*
 * Draws each day cell of a single-week row for the haibin calendar library, with the same elements
 * as the month view. Vertical positions are measured from the view top, since a week row has no y
 * offset. The constructor prepares the paints and dp sizes, and onPreviewHook sets the circle
 * radius from the cell size. For each cell, onDrawText recolours the library's shared text paints
 * by weekend and month before choosing the paint for the text. Solar-term lunar text here is blue
 * from a fixed colour, not a resource.
 */
package com.qualevia.mobile.activities.prework;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.qualevia.online.R;
import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.Calendar;

public class CustomWeekView extends WeekView {

    private Paint schemeTextPaint = new Paint();
    private Paint lunarTextPaint = new Paint();
    private Paint pointPaint = new Paint();
    private Paint circleBgPaint = new Paint();
    private Paint schemePaint = new Paint();
    /**
     * 自定义今天的标记圆圈
     */
    private int circleRadius;
    /**
     * Radius of the top-right scheme badge circle, 7 dp in pixels.
     */
    private float schemeRadius;
    private int pointSpacing;
    private float pointRadius;
    /**
     * Baseline offset of the badge text from pointSpacing below the row top, chosen so the text
     * centres in the badge circle.
     */
    private float textBaseline;


    public CustomWeekView(Context context) {
        super(context);
        //建议在构造方法中进行一些初始化操作，避免不必重复创建笔刷

        /**
         * 标记的日记范围
         */
        schemeTextPaint.setTextSize(dipToPx(context, 8));
        schemeTextPaint.setColor(0xffffffff);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);

        /**
         * 自定义日记范围
         */
        lunarTextPaint.setColor(0xff489dff);
        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setTextAlign(Paint.Align.CENTER);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setFakeBoldText(true);
        schemePaint.setColor(Color.WHITE);

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setColor(0xffff0000);

        circleBgPaint.setAntiAlias(true);
        circleBgPaint.setStyle(Paint.Style.FILL);
        circleBgPaint.setColor(0xffeaeaea);

        schemeRadius = dipToPx(getContext(), 7);
        pointSpacing = dipToPx(getContext(), 3);
        pointRadius = dipToPx(context, 2);
        Paint.FontMetrics fontMetrics = schemePaint.getFontMetrics();
        // Half the font's full height minus its descent centres the text vertically on the badge,
        // plus 1 dp.
        textBaseline = schemeRadius - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2 + dipToPx(getContext(), 1);
        // Software layers let the blur mask filters below be drawn, since hardware canvases on
        // many Android versions ignore them.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        int radius = 28;
        // A SOLID blur keeps the circle filled and adds a 28-pixel glow around it for the selected
        // day.
        BlurMaskFilter blurFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.SOLID);
        mSelectedPaint.setMaskFilter(blurFilter);


        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint);
        int radius1 = 28;
        BlurMaskFilter blurFilter1 = new BlurMaskFilter(radius1, BlurMaskFilter.Blur.SOLID);
        schemePaint.setMaskFilter(blurFilter1);

    }

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, which becomes
        // 5.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        // The lunar paint copies the library's current-month lunar text size. The radius is 5/11
        // of the smaller cell side with integer division: a 90x90 cell gives 90 / 11 = 8, times 5
        // = 40.
        lunarTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        //计算日期绘制字体的大小

        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
//计算Item的宽高，选择较小值
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // Both branches set the same resource colour, so the dot looks the same whether or not the
        // day is selected.
        if (isSelected(calendar)){
            pointPaint.setColor(getResources().getColor(R.color.select));
        }else {
            pointPaint.setColor(getResources().getColor(R.color.select));
        }

        // The dot is centred across the cell and sits three pointSpacing units above the row
        // bottom.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - pointSpacing * 3, pointRadius, pointPaint);
    }

    /**
     * The circle is centred in the cell, with the radius from onPreviewHook and the blurred
     * selected paint.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        //画出选中的圆
        canvas.drawCircle(x + mItemWidth/2, mItemHeight/2, circleRadius, this.mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // The day number is raised a sixth of the row height and the lunar line lowered a tenth,
        // e.g. a 90 px row gives -15 and +9.
        int top = -mItemHeight/ 6;
        // The grey disc for today is drawn only when today is not selected, so it never sits under
        // the selected circle.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, circleRadius, circleBgPaint);
        }
        if (hasScheme) {
            // The badge circle is inset by pointSpacing from the top and right edges, shifted by
            // the badge radius; its text takes the scheme colour.
            canvas.drawCircle(x + mItemWidth - pointSpacing - schemeRadius / 2, pointSpacing + schemeRadius, schemeRadius, schemePaint);
            schemeTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), x + mItemWidth - pointSpacing - schemeRadius, pointSpacing + textBaseline, schemeTextPaint);
        }
        //根据日期状态设置文字颜色

        if (calendar.isWeekend()) {
            // Weekend days of the current month set every shared paint to blue. All other days
            // restore the grey defaults, because the previous cell's colours are still on these
            // paints.
            if (calendar.isCurrentMonth()) {
                mCurMonthTextPaint.setColor(0xff489dff);
                mCurMonthLunarTextPaint.setColor(0xff489dff);
                mSchemeTextPaint.setColor(0xff489dff);
                mSchemeLunarTextPaint.setColor(0xff489dff);
                this.mOtherMonthLunarTextPaint.setColor(0xff489dff);
                mOtherMonthTextPaint.setColor(0xff489dff);
            } else {
                mCurMonthTextPaint.setColor(0xff333333);
                mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
                mSchemeTextPaint.setColor(0xff333333);
                mSchemeLunarTextPaint.setColor(0xffcfcfcf);
                this.mOtherMonthTextPaint.setColor(0xffe1e1e1);
                this.mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
            }


        } else {
            mCurMonthTextPaint.setColor(0xff333333);
            mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
            mSchemeTextPaint.setColor(0xff333333);
            mSchemeLunarTextPaint.setColor(0xffcfcfcf);
            this.mOtherMonthTextPaint.setColor(0xffe1e1e1);


            this.mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        }


        // Paint choice: selected days use the selected paints, scheme days use scheme or
        // other-month paints, and plain days pick today, current month, then other month.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10, !TextUtils.isEmpty(calendar.getSolarTerm()) ? lunarTextPaint : mSchemeLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            // For plain days a solar term is checked before the month, so other-month days with a
            // solar term also use the blue lunar paint.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight/ 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint : !TextUtils.isEmpty(calendar.getSolarTerm()) ? lunarTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : this.mOtherMonthLunarTextPaint);
        }
    }


}
