/*
 * Shows a round record button whose image and clickability follow the clickable flag, plus an
 * optional arc that fills clockwise from the top while recording. start() sets recording and runs
 * a ValueAnimator for duration seconds, and each update turns progress into sweepAngle and
 * redraws. When the arc reaches a full circle the view calls its own stop() and then the listener.
 * stop() is handed to ThreadUtils.runOnMain and clears recording and clickable, ends the animator
 * and zeroes the arc, while reset() returns to the clickable start image with an empty arc.
 */
package com.qualevia.mobile.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qualevia.mobile.utils.ThreadUtils;
import com.qualevia.online.R;

public class CircleRecordView extends View {

    private Paint paint;
    private int strokeWidth;
    private Canvas canvas;
    private int centerX, centerY;
    private int stopBitmapRes;
    private int startBitmapRes;//开始录音图标资源文件
    private int densityScale;
    /**
     * Inset of the button bitmap from the view edge, multiplied by densityScale when drawn.
     */
    private int padding = 5;
    private boolean showRing = true;

    private boolean finished = false;
    private float sweepAngle;//扫描的角度
    private int defaultRadius = 40;//默认半径

    private float startAngle = 270; //起始角度
    /**
     * In seconds; startAnimation multiplies it by 1000, and a new value only applies to the next
     * start().
     */
    private long duration = 20;  //持续时间
    private boolean recording = false;
    private ValueAnimator animator;
    private Bitmap bitmap;
    /**
     * Stays 0, a fully transparent color, until setArcColor is called, so the arc is invisible by
     * default.
     */
    private int arcColor;

    public interface StopListener {
        void stop();
    }

    long timeoutSeconds = 60;
    private CircleRecordSurfaceView.RecordStopListener listener;
    private boolean clickable = true;

    public boolean getRecord() {
        return recording;
    }

    public void setListener(CircleRecordSurfaceView.RecordStopListener listener) {
        this.listener = listener;
    }

    public CircleRecordView(Context context) {
        super(context);
        initPaint();
    }

    public CircleRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }

    public CircleRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void initPaint() {
        startBitmapRes = R.mipmap.audio_record_start;
        stopBitmapRes = R.mipmap.audio_record_stop;
        paint = new Paint();
        paint.setAntiAlias(true);
        strokeWidth = this.getResources().getDimensionPixelSize(R.dimen.d3);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        sweepAngle = 0;
        // Integer ratio of screen dpi to 160, so 480 dpi gives 3 and 420 dpi truncates to 2.
        densityScale = Resources.getSystem().getDisplayMetrics().densityDpi / 160;
    }

    public void reset() {
        recording = false;
        clickable = true;
        sweepAngle = 0;
        invalidate();
    }

    public void start() {
        recording = true;
        clickable = true;
        startAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawButton(canvas);
        drawRing(canvas);
    }

    public void drawRing(Canvas canvas) {
        if (showRing) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(arcColor);
            // The oval is inset by half the stroke so the stroke stays inside the view; example:
            // width 100 and stroke 6 give 3 to 97. Its height is also taken from centerX.
            RectF oval = new RectF(strokeWidth / 2, strokeWidth / 2, centerX * 2 - strokeWidth / 2, centerX * 2 - strokeWidth / 2);
            canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
        }
    }

    private void drawButton(Canvas canvas) {
        // Example: width 120 and densityScale 3 give radius 60 - 15 = 45. The bitmap is decoded
        // again on every draw.
        int radius = centerX - padding * densityScale;
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // clickable chooses both the image and the View's own clickable state: start image and
        // clickable, or stop image and not clickable.
        if (clickable) {
            setClickable(true);
            bitmap = BitmapFactory.decodeResource(getResources(), startBitmapRes);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), stopBitmapRes);
            setClickable(false);
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        canvas.drawBitmap(bitmap, null, rectF, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both draw methods position everything from these centers, which are only set here after
        // layout.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void startAnimation() {
        // Progress runs from 0 to 1000 over duration seconds; the null interpolator makes it
        // linear.
        animator = ValueAnimator.ofInt(0, 1000);
        animator.setDuration(duration * 1000);
        animator.setInterpolator(null);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (recording) {
                    float animatedValue = Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
                    // Example: value 250 gives 90 degrees, and value 1000 gives 360, which ends
                    // the recording.
                    sweepAngle = animatedValue / 1000f * 360f;
                    if (sweepAngle >= 360) {
                        // sweepAngle is cleared before stop() and the listener, so this frame
                        // draws an empty arc.
                        sweepAngle = 0;
                        stop();
                        if (listener != null) {
                            listener.stop();
                        }
                    }
                    invalidate();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // recording is cleared before end(), so any final update the animator delivers
                // fails the recording check and does not repeat stop() or the listener.
                recording = false;
                // Leaving clickable false makes the next draw show the stop image and blocks
                // clicks until reset(), start() or setIsClick(true).
                clickable = false;
                if (animator != null) animator.end();
                animator = null;
                sweepAngle = 0;
                invalidate();
            }
        });
    }

    /**
     * No invalidate here, so the new color shows on the next draw.
     */
    public void setArcColor(int arcColor) {
        this.arcColor = arcColor;
    }

    public void setDefaultRadius(int defaultRadius) {
        this.defaultRadius = defaultRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIsClick(boolean isClick) {
        this.clickable = isClick;
        invalidate();
    }

    /**
     * Like setStopBitmap, this only changes what the next draw decodes.
     */
    public void setStartBitmap(int startBitmapRes) {
        this.startBitmapRes = startBitmapRes;
    }

    public void setStopBitmap(int stopBitmapRes) {
        this.stopBitmapRes = stopBitmapRes;
    }
}
