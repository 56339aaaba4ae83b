/*
 * Draws a spinner that animates itself: each onDraw paints the full faint rim, advances the arc by
 * the time since the last frame, and asks for another frame while the view is shown. Visibility
 * changes restart the frame clock.
 */
package com.qualevia.mobile.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate loading spinner: an arc that turns around a faint circle for as long as the
 * view is shown.
 */
public class ProgressWheel extends View {

    /**
     * At about 16 ms per frame the arc moves 16 × 270 / 1000 ≈ 4.3 degrees.
     */
    private static final float DEGREES_PER_SECOND = 270f;
    private static final float ARC_LENGTH = 100f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;
    private long lastFrameTime;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(3 * density);
        rimPaint.setColor(0x22000000);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(3 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(0xFF5588FF);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public boolean isSpinning() {
        return getVisibility() == VISIBLE && isShown();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 40 dp square; resolveSize keeps an exact size and caps it at an AT_MOST limit.
        int preferred = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Restarting the clock keeps time spent hidden from being added to the angle as one jump.
        lastFrameTime = SystemClock.uptimeMillis();
        if (visibility == VISIBLE) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the arc's edge inside the view; a 200 × 100 view
        // draws in the centred 100 px square starting at x 50.
        float inset = barPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        long now = SystemClock.uptimeMillis();
        if (lastFrameTime != 0) {
            angle = (angle + (now - lastFrameTime) * DEGREES_PER_SECOND / 1000f) % 360f;
        }
        lastFrameTime = now;
        // Canvas angles start at 3 o'clock, so -90 puts angle 0 at the top.
        canvas.drawArc(bounds, angle - 90, ARC_LENGTH, false, barPaint);
        // Frames stop once the view is no longer shown; onVisibilityChanged invalidates again when
        // it turns visible.
        if (isSpinning()) {
            postInvalidateOnAnimation();
        }
    }
}
