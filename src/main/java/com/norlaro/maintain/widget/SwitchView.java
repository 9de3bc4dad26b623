/*
 * Draws a two-state slider whose thumb glides between the left end (off) and the right end (on),
 * while the track colour follows the thumb's position. A tap only asks the listener for a change.
 * State and motion change only through toggleSwitch, which records where the thumb was and when
 * the change began. On each frame, onDraw then moves position toward the target until 200 ms have
 * passed. Before the view has a width, a change snaps straight to its end.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件。点击时只通知监听（SwitchListener.toggleToOn/toggleToOff），由监听决定是否调用
 * setOpened改变状态；没有设置监听时直接切换。
 */
public class SwitchView extends View {

	/** 关 */
	static final int STATE_SWITCH_OFF = 1;
	/** 开 */
	static final int STATE_SWITCH_ON = 4;

	private static final long ANIMATION_DURATION = 200;
	private static final int COLOR_ON = 0xFF4CD864;
	private static final int COLOR_OFF = 0xFFE3E3E3;
	private static final int COLOR_BORDER = 0xFFCCCCCC;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int state = STATE_SWITCH_OFF;
	/**
	 * Built from this view in the field initializer, so a tap works before any listener is set.
	 */
	private SwitchListener listener = new SwitchViewListener(this);
	/** 滑块位置，0 在左（关），1 在右（开） */
	private float position = 0;
	/**
	 * Thumb position when the latest change began, so a change made mid-slide continues from where
	 * the thumb is instead of jumping to an end.
	 */
	private float animationStart;
	/**
	 * Uptime of the latest change. 0 means no animation, and onDraw then puts the thumb straight
	 * on its target.
	 */
	private long animationStartTime;

	public SwitchView(Context context) {
		super(context);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Moves the given switch to a state with the sliding animation; 1 is off and 4 is on.
	 */
	static void setState(SwitchView switchView, int state) {
		switchView.toggleSwitch(state);
	}

	public boolean isOpened() {
		return state == STATE_SWITCH_ON;
	}

	public void setOpened(boolean opened) {
		toggleSwitch(opened ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
	}

	/**
	 * A null listener brings back the default one, which simply toggles.
	 */
	public void setOnStateChangedListener(SwitchListener listener) {
		this.listener = listener != null ? listener : new SwitchViewListener(this);
	}

	/**
	 * Any state other than 4 counts as off.
	 */
	private void toggleSwitch(int newState) {
		boolean on = newState == STATE_SWITCH_ON;
		state = newState;
		animationStart = position;
		animationStartTime = SystemClock.uptimeMillis();
		// Before the view is laid out there is nothing to animate.
		if (getWidth() == 0) {
			position = on ? 1 : 0;
			animationStartTime = 0;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 52 by 30 dp. At density 2 that is 104 by 60 px, which resolveSize keeps unless
		// the parent's spec is exact or smaller.
		int width = resolveSize((int) (52 * density), widthMeasureSpec);
		int height = resolveSize((int) (30 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float target = state == STATE_SWITCH_ON ? 1 : 0;
		boolean animating = false;
		if (animationStartTime > 0 && position != target) {
			// Elapsed share of the 200 ms. For example, 100 ms into a change from 0 toward on
			// gives 0.5, which puts the thumb halfway.
			float fraction = (SystemClock.uptimeMillis() - animationStartTime) / (float) ANIMATION_DURATION;
			if (fraction >= 1) {
				position = target;
			} else {
				position = animationStart + (target - animationStart) * fraction;
				animating = true;
			}
		} else {
			position = target;
		}

		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float radius = height / 2;
		// The border scales with height: a 60 px track gives 2 px, and anything under 30 px still
		// gets 1.
		float stroke = Math.max(1, height / 30);

		// Track: grey when off, blending into the "on" colour as the thumb moves right.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(blend(COLOR_OFF, COLOR_ON, position));
		rect.set(left, top, left + width, top + height);
		canvas.drawRoundRect(rect, radius, radius, paint);

		// Thumb with a thin border.
		float thumbRadius = radius - stroke * 1.5f;
		// The centre runs from one radius inside the left edge to one radius inside the right
		// edge. For a 104 by 60 track that is 30 to 74 px past left, and the thumb radius is 30 -
		// 3 = 27.
		float cx = left + radius + (width - 2 * radius) * position;
		float cy = top + radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, thumbRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(COLOR_BORDER);
		canvas.drawCircle(cx, cy, thumbRadius, paint);

		if (animating) {
			// Asks for another frame only while mid-slide; the frame that reaches the target ends
			// the loop.
			postInvalidateOnAnimation();
		}
	}

	/**
	 * Interpolates each ARGB channel linearly and truncates the result. For example, a channel
	 * going from 200 to 100 at fraction 0.25 gives 175.
	 */
	private static int blend(int from, int to, float fraction) {
		int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
		int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
		int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
		int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
		return Color.argb(a, r, g, b);
	}

	/**
	 * A tap released inside the view asks the listener to switch to the other state.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming the down event is what lets the view receive the matching up.
			return true;
		case MotionEvent.ACTION_UP:
			// A release outside the bounds drops the tap. The listener decides whether to call
			// setOpened, so state does not change here.
			if (event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0
					&& event.getY() <= getHeight()) {
				if (isOpened()) {
					listener.toggleToOff(this);
				} else {
					listener.toggleToOn(this);
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
