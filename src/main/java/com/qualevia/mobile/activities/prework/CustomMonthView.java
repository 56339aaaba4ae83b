/*
 * Draws each day cell of a month grid for the haibin calendar library. The cell gets a grey disc
 * for today and a blurred circle for the selected day. A day with a scheme gets a dot near the
 * bottom and a badge with text at the top right, and every cell gets its day number and lunar
 * text. The constructor prepares the paints and dp sizes once, and onPreviewHook recomputes the
 * circle radius from the cell size before drawing. For each cell, onDrawText recolours the
 * library's shared text paints by weekend and month, then picks which paint draws the text. The
 * colours set for one cell carry over, so every call sets them again.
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
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;

public class CustomMonthView extends MonthView {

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
     * Baseline offset of the badge text measured from the cell top plus pointSpacing; it centres
     * the glyphs inside the badge circle.
     */
    private float textBaseline;


    public CustomMonthView(Context context) {
        super(context);
        /**
         * 标记的日记范围
         */
        schemeTextPaint.setTextSize(dipToPx(context, 8));
        schemeTextPaint.setColor(0xffffffff);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);

        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setTextAlign(Paint.Align.CENTER);
        lunarTextPaint.setColor(getResources().getColor(R.color.select));

        //建议在构造方法中进行一些初始化操作，避免不必重复创建笔刷
        /**
         * 自定义日记范围
         */
        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setFakeBoldText(true);
        schemePaint.setColor(Color.WHITE);

        circleBgPaint.setAntiAlias(true);
        circleBgPaint.setStyle(Paint.Style.FILL);
        circleBgPaint.setColor(0xffeaeaea);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setColor(0xffff0000);

        schemeRadius = dipToPx(getContext(), 7);
        pointSpacing = dipToPx(getContext(), 3);
        pointRadius = dipToPx(context, 2);
        Paint.FontMetrics fontMetrics = schemePaint.getFontMetrics();
        // Half the font's full height minus its descent moves the baseline so the text sits
        // centred on the badge centre, and 1 dp more nudges it down.
        textBaseline = schemeRadius - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2 + dipToPx(getContext(), 1);


        // A software layer is used because blur mask filters are not drawn on hardware-accelerated
        // canvases on many Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        int radius = 28;
        // A SOLID blur keeps the shape filled and adds a 28-pixel glow outside it, which gives the
        // selected circle its halo.
        BlurMaskFilter blurFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.SOLID);
        mSelectedPaint.setMaskFilter(blurFilter);


        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint);
        int radius1 = 28;
        BlurMaskFilter blurFilter1 = new BlurMaskFilter(radius1, BlurMaskFilter.Blur.SOLID);
        schemePaint.setMaskFilter(blurFilter1);

    }

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 7 dp at density 2.75 is
        // 19.25 + 0.5 = 19.75, which becomes 19.
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onPreviewHook() {
        // Runs before drawing. The lunar paint copies the library's current-month lunar text size.
        // The radius is 5/11 of the smaller cell side using integer division: a 100x120 cell gives
        // 100 / 11 = 9, times 5 = 45.
        lunarTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        //计算日期绘制字体的大小

        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
        //计算Item的宽高，选择较小值
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The dot turns white on the selected day so it shows against the selected circle.
        if (isSelected(calendar)){
            pointPaint.setColor(0xffffffff);
        }else {
            pointPaint.setColor(getResources().getColor(R.color.select));
        }
        // The dot is centred across the cell and sits three pointSpacing units above the cell
        // bottom.
        canvas.drawCircle(x + mItemWidth/ 2, y + mItemHeight - pointSpacing * 3, pointRadius, pointPaint);
        //画出当前视图的点点
    }

    /**
     * The circle is centred in the cell, with the radius from onPreviewHook and the library's
     * selected paint that the constructor blurred.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        //画出选中的圆
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight/ 2, circleRadius, this.mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight/ 2;
        // The day number is lifted by a sixth of the cell height and the lunar line drops by a
        // tenth, e.g. a 120 px cell gives -20 and +12 around mTextBaseLine.
        int top = -mItemHeight/ 6;

        // Today's grey disc is skipped when the day is selected, since the selected circle is
        // already drawn there.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, circleRadius, circleBgPaint);//画出当前天的背景
        }
        if (hasScheme) {
            // The badge circle sits pointSpacing in from the top edge and from the right edge,
            // adjusted by the badge radius; its text uses the scheme's own colour.
            canvas.drawCircle(x + mItemWidth - pointSpacing - schemeRadius / 2, y + pointSpacing + schemeRadius, schemeRadius, schemePaint);
            schemeTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), x + mItemWidth - pointSpacing - schemeRadius, y + pointSpacing + textBaseline, schemeTextPaint);
        }
        //根据日期状态设置文字颜色
        if (calendar.isWeekend()) {
            // Weekend days of the current month turn every shared paint blue, including the
            // other-month ones. Every other case restores the grey defaults.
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


        // Paint choice: selected days use the selected paints. Scheme days use scheme paints or
        // other-month paints. Plain days pick today, then current month, then other month.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y + top, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight/ 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y + top, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight/ 10, !TextUtils.isEmpty(calendar.getSolarTerm()) ? lunarTextPaint : mSchemeLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y + top, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            // Only current-month days with a solar term get the local lunar paint; other-month
            // days keep the other-month lunar paint.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight/ 10, calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                    calendar.isCurrentMonth() ? !TextUtils.isEmpty(calendar.getSolarTerm()) ? lunarTextPaint : mCurMonthLunarTextPaint : this.mOtherMonthLunarTextPaint);
        }
    }

}
