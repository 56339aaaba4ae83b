/*
 * A seek bar that runs bottom to top by drawing an ordinary AbsSeekBar rotated by -90 degrees.
 * onSizeChanged gives the base class the width and height swapped, so it lays out the track along
 * the view's height, and onDraw rotates and shifts the canvas to match. Touches are handled here
 * instead of by the base class: the Y position sets progress, with the bottom edge as 0 and the
 * top as max. The listener hears start on down, progress on down, move and up, and stop on up or
 * cancel.
 */
package com.qualevia.mobile.ccplay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

public class VerticalSeekBar extends AbsSeekBar {

	public interface OnVerticalSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress,
				boolean fromUser);

		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onStopTrackingTouch(VerticalSeekBar seekBar);
	}

	/**
	 * Set only through setThumb; while it is null, touches still set progress but no thumb is
	 * repositioned.
	 */
	private Drawable thumbDrawable;
	private int measuredHeight;
	private int measuredWidth;
	private OnVerticalSeekBarChangeListener seekBarListener;

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Prevent the parent view from intercepting the touch event
	 */
	private void disallowParentIntercept() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * Works in rotated coordinates, where the horizontal position is progress along the view's
	 * height. An offset of Integer.MIN_VALUE means keep the thumb's current top and bottom, which
	 * is how updateThumbPosition calls it.
	 */
	private void positionThumb(int availableHeight, Drawable thumbDrawable,
			float scale, int offset) {
		availableHeight = availableHeight + getPaddingTop()
				- getPaddingBottom();
		int thumbWidth = thumbDrawable.getIntrinsicWidth();
		int thumbHeight = thumbDrawable.getIntrinsicHeight();
		final int thumbPos = (int) (scale * (availableHeight - thumbWidth + getThumbOffset() * 2));

		int top;
		int bottom;
		if (offset != Integer.MIN_VALUE) {
			top = offset;
			bottom = offset + thumbHeight;
		} else {
			Rect thumbBounds = thumbDrawable.getBounds();
			top = thumbBounds.top;
			bottom = thumbBounds.bottom;
		}

		final int left = thumbPos - thumbWidth / 2;
		final int right = thumbPos + thumbWidth / 2;

		thumbDrawable.setBounds(left, top, right, bottom);
	}

	private void setProgressFromTouch(MotionEvent event) {// 进度的控制
		final int height = getHeight();
		// Worked example: a height of 200 with 10 padding at top and bottom gives available 180. A
		// touch at Y 100 gives scale (200 - 10 - 100) / 180 = 0.5, and with max 100 the progress
		// is 50. Touches below the bottom padding clamp to 0, and touches above the top padding
		// clamp to max.
		final int available = height - getPaddingBottom() - getPaddingTop();
		int Y = (int) event.getY();
		float scale;
		float progress = 0;

		if (Y > height - getPaddingBottom()) {
			scale = 0;
		} else if (Y < getPaddingTop()) {
			scale = 1;
		} else {// 从底部减去触摸点，由下至上scale逐渐增大
			scale = (float) (height - getPaddingBottom() - Y) / available;
			progress = 0;
		}

		final int max = getMax();
		progress += scale * max;
		setProgress((int) progress);// 设置进度条的画面
		updateThumbPosition(scale, true);
	}

	void updateThumbPosition(float scale, boolean fromTouch) {// 控制播放条的点点
		if (thumbDrawable != null) {
			positionThumb(getHeight(), thumbDrawable, scale, Integer.MIN_VALUE);
			invalidate();
		}
		if (seekBarListener != null) {
			seekBarListener.onProgressChanged(this, getProgress(), fromTouch);
		}
	}

	void notifyStartTrackingTouch() {
		if (seekBarListener != null) {
			seekBarListener.onStartTrackingTouch(this);
		}
	}

	void notifyStopTrackingTouch() {
		if (seekBarListener != null) {
			seekBarListener.onStopTrackingTouch(this);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key-up and other actions return false without dispatch, so only presses move the bar.
		boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
		if (!down)
			return false;
		else {
			KeyEvent switchedEvent;
			// Down and up presses become left and right, the keys a horizontal AbsSeekBar uses to
			// decrease and increase; left and right presses become down and up.
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				switchedEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				switchedEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				switchedEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_UP);
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				switchedEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			default:
				switchedEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						event.getKeyCode());
				break;
			}
			return switchedEvent.dispatch(this);
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		// Rotating by -90 degrees puts the drawing above the view, and translating by
		// -measuredHeight along the rotated x axis brings it back inside, so the track starts at
		// the bottom.
		c.rotate(-90);// 旋转一定的角度
		c.translate(-measuredHeight, 0);
		super.onDraw(c);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec sizes as given, with no minimum from the drawables; onDraw reuses
		// measuredHeight.
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swapped so the base class sizes its track to the view's height, which becomes the long
		// side once drawn rotated.
		super.onSizeChanged(h, w, oldw, oldh);// 长和宽交换了
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			setPressed(true);
			notifyStartTrackingTouch();
			setProgressFromTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:// 滑动
			setProgressFromTouch(event);
			// Stops a scrolling parent from taking over the drag once the finger moves.
			disallowParentIntercept();
			break;
		case MotionEvent.ACTION_UP:// 离开
			setProgressFromTouch(event);
			notifyStopTrackingTouch();
			setPressed(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel ends tracking without a final progress update, so the last value set by a
			// move remains.
			notifyStopTrackingTouch();
			setPressed(false);
			break;
		}
		// Returns true for every action while enabled, so the later move and up events keep
		// arriving.
		return true;
	}

	public void setOnSeekBarChangeListener(
			OnVerticalSeekBarChangeListener onSeekBarChangeListener) {
		this.seekBarListener = onSeekBarChangeListener;
	}

	@Override
	public void setThumb(Drawable thumb) {// 设置点点的图片
		this.thumbDrawable = thumb;
		super.setThumb(thumb);
	}

}
