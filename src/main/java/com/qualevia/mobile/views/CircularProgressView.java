/*
 * Draws a full grey ring and a coloured arc for a progress value from 0 to 100. Progress changes
 * go through startAnimation, which cancels any running animator, clamps the target, and either
 * jumps to it or animates progress with a decelerating ValueAnimator whose frames invalidate the
 * view. onDraw fits the ring into the largest square inside the padding and sweeps 3.6 degrees per
 * progress point from the top.
 */
package com.qualevia.mobile.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

/**
 * A score ring: a light grey circle with a coloured arc over it that runs clockwise from the top,
 * covering progress out of 100. setProgress and animateProgress sweep the arc to the new value.
 */
public class CircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * A float so animation frames can fall between whole values; getProgress rounds it.
     */
    private float progress;
    private ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6 dp converted to pixels, shared by both rings.
        float strokeWidth = 6 * context.getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(strokeWidth);
        backPaint.setColor(0xFFEEEEEE);
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeWidth(strokeWidth);
        // Round caps extend the arc's ends by half the stroke width beyond its angle.
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setColor(0xFF4CAF50);
    }

    /**
     * Colours the arc with a colour resource.
     */
    public void setProgColor(int colorRes) {
        progPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    /**
     * Sweeps the arc from 0 to progress (0 to 100) over duration milliseconds.
     */
    public void animateProgress(int progress, long duration) {
        startAnimation(0, progress, duration);
    }

    /**
     * Sweeps the arc from its current value to progress (0 to 100) over duration milliseconds.
     */
    public void setProgress(int progress, long duration) {
        // Starts from the current value, which may be mid-animation, so an interrupted sweep
        // continues without a jump.
        startAnimation(this.progress, progress, duration);
    }

    public void setProgress(int progress, int duration) {
        setProgress(progress, (long) duration);
    }

    private void startAnimation(float from, int to, long duration) {
        if (animator != null) {
            // Cancelling leaves progress at the last frame reached, which setProgress uses as its
            // start.
            animator.cancel();
        }
        // Clamps the target only: -5 becomes 0 and 130 becomes 100.
        float target = Math.max(0, Math.min(100, to));
        // A zero or negative duration sets the value at once without animating.
        if (duration <= 0) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // end() jumps to the final value rather than stopping midway, so progress holds the
            // target after detaching.
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progPaint.getStrokeWidth() / 2;
        // Side of the largest square inside the padding; the next two lines centre it along the
        // longer axis.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Insets by half the stroke so the stroke stays inside the square.
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Example: progress 75 sweeps 270 degrees clockwise from twelve o'clock, ending at nine
        // o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, progPaint);
    }
}
