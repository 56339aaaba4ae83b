/*
 * Draws a round record button on a transparent surface that sits above the window. Every state
 * change goes through draw(), which locks the surface canvas, clears it and paints the icon or a
 * fallback circle plus the progress arc. draw() only paints between surfaceCreated and
 * surfaceDestroyed, so changes made before the surface exists appear on its first frame. A
 * ValueAnimator drives the arc from 0 to 360 degrees and, on the final frame, stops recording and
 * notifies the listener.
 */
package com.qualevia.mobile.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.LinearInterpolator;

/**
 * Round record button drawn on its own surface. While recording, an arc sweeps clockwise from the
 * top; when it closes the circle (after duration seconds) recording stops by itself and the
 * RecordStopListener is told. The start icon shows while idle and the stop icon while recording.
 */
public class CircleRecordSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface RecordStopListener {
        void stop();
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    /**
     * Default arc colour, also the fill of the idle fallback circle when no start icon is set.
     */
    private int arcColor = 0xFF3F8CFF;
    /**
     * In dp; drawButton converts it to pixels with the display density.
     */
    private int defaultRadius = 40;
    /**
     * In seconds; startRecord treats values below 1 as 1.
     */
    private long duration = 60;
    private int startBitmapRes;
    private int stopBitmapRes;
    /**
     * Decoded lazily by bitmapFor and cleared when the resource id changes.
     */
    private Bitmap startBitmap;
    private Bitmap stopBitmap;
    private boolean recording;
    private float sweepAngle;
    private ValueAnimator animator;
    private RecordStopListener recordStopListener;
    private boolean surfaceReady;

    public CircleRecordSurfaceView(Context context) {
        this(context, null);
    }

    public CircleRecordSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRecordSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Drawing above the window with a translucent format lets the cleared pixels show the
        // layout underneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
        arcPaint.setStyle(Paint.Style.STROKE);
        // 3 dp converted to pixels.
        arcPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public boolean getRecord() {
        return recording;
    }

    /**
     * Seconds the arc takes to close the circle, which is the longest a recording may last.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setArcColor(int arcColor) {
        this.arcColor = arcColor;
        draw();
    }

    /**
     * The button's radius in dp, used when the view is larger than the button.
     */
    public void setDefaultRadius(int defaultRadius) {
        this.defaultRadius = defaultRadius;
        draw();
    }

    public void setStartBitmap(int resId) {
        startBitmapRes = resId;
        // Clearing the cached bitmap makes bitmapFor decode the new resource on the next draw.
        startBitmap = null;
        draw();
    }

    public void setStopBitmap(int resId) {
        stopBitmapRes = resId;
        stopBitmap = null;
        draw();
    }

    public void setRecordStopListener(RecordStopListener listener) {
        this.recordStopListener = listener;
    }

    /**
     * Starts the sweep. When it completes, recording stops and the listener's stop() is called.
     */
    public void startRecord() {
        // Cancelling first means a second call restarts the sweep from zero rather than running
        // two animators.
        cancelAnimator();
        recording = true;
        sweepAngle = 0;
        animator = ValueAnimator.ofFloat(0f, 360f);
        // Example: duration 60 gives 60000 ms; 0 or a negative value gives 1000 ms.
        animator.setDuration(Math.max(1, duration) * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Ignores frames that arrive after stopRecord or reset.
                if (!recording) {
                    return;
                }
                sweepAngle = (Float) animation.getAnimatedValue();
                // The last frame reaches 360; stopRecord runs before the listener, so getRecord
                // already returns false inside stop().
                if (sweepAngle >= 360f) {
                    stopRecord();
                    if (recordStopListener != null) {
                        recordStopListener.stop();
                    }
                    return;
                }
                draw();
            }
        });
        animator.start();
        draw();
    }

    /**
     * Stops the sweep without telling the listener.
     */
    public void stopRecord() {
        recording = false;
        cancelAnimator();
        draw();
    }

    /**
     * Back to idle: not recording, arc cleared, start icon shown.
     */
    public void reset() {
        recording = false;
        cancelAnimator();
        sweepAngle = 0;
        draw();
    }

    private void cancelAnimator() {
        if (animator != null) {
            // The field is cleared before cancelling, so it never refers to a cancelled animator.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        draw();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the sweep when the view leaves the window, without notifying the listener.
        cancelAnimator();
        recording = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    private Bitmap bitmapFor(boolean stop) {
        if (stop) {
            // A resource id of 0 means no icon; null is returned and drawButton draws a filled
            // circle instead.
            if (stopBitmap == null && stopBitmapRes != 0) {
                stopBitmap = BitmapFactory.decodeResource(getResources(), stopBitmapRes);
            }
            return stopBitmap;
        }
        if (startBitmap == null && startBitmapRes != 0) {
            startBitmap = BitmapFactory.decodeResource(getResources(), startBitmapRes);
        }
        return startBitmap;
    }

    private void draw() {
        if (!surfaceReady) {
            return;
        }
        // lockCanvas can return null when the surface is not valid; the finally block posts every
        // canvas that was locked.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            // CLEAR wipes the previous frame to transparent, since the surface keeps its old
            // pixels.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawButton(canvas);
        } finally {
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    private void drawButton(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = arcPaint.getStrokeWidth();
        // Leaves room for the arc stroke. Example: a 100x120 px view with a 6 px stroke gives cx
        // 50, cy 60, maxRadius 44; a 40 dp default at density 2 is 80 px, so the radius is 44 and
        // the ring's outer edge lands at 44 + 3 + 3 = 50, the view's edge.
        float maxRadius = Math.min(cx, cy) - stroke;
        float radius = Math.min(maxRadius, defaultRadius * getResources().getDisplayMetrics().density);
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Disabled buttons are drawn at alpha 110 of 255.
        buttonPaint.setAlpha(isEnabled() ? 255 : 110);
        Bitmap bitmap = bitmapFor(recording);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, buttonPaint);
        } else {
            // setColor also replaces the alpha, so the alpha is set again on the next line.
            buttonPaint.setColor(recording ? 0xFFE53935 : arcColor);
            buttonPaint.setAlpha(isEnabled() ? 255 : 110);
            canvas.drawCircle(cx, cy, radius * 0.8f, buttonPaint);
        }
        // The arc shows only while recording; after stopRecord sweepAngle keeps its value until
        // reset zeroes it or startRecord restarts it.
        if (recording && sweepAngle > 0) {
            arcPaint.setColor(arcColor);
            float ring = radius + stroke / 2;
            rect.set(cx - ring, cy - ring, cx + ring, cy + ring);
            // -90 degrees is twelve o'clock, and a positive sweep runs clockwise.
            canvas.drawArc(rect, -90, sweepAngle, false, arcPaint);
        }
    }
}
