/*
 * Draws a bar-shaped progress indicator inside a rectangle that setBounds supplies. When idle, it
 * draws only a dark center circle whose size follows radius, which setRadius drives from scale
 * animations. After start(), each draw paints one step of a repeating 2000 ms loop of overlapping
 * circles growing from the center over a shifting background color. After stop(), a 1000 ms finish
 * phase runs before the idle state returns. While running or finishing, draw schedules the next
 * frame itself, so the host view only has to call draw from its own onDraw.
 */
package com.norlaro.maintain.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

final class CircleProgressDrawable {
	
	/**
	 * One interpolator shared by all instances. It turns a linear 0..1 scale input into the eased
	 * scale used for the circles and for the clear region.
	 */
	private static final Interpolator interpolator=ProgressInterpolator.getInstance();
	private final Paint paint=new Paint();
	private final RectF tempRect=new RectF();
	/**
	 * Fraction of the half-width used as the center circle's radius. In the idle state the circle
	 * is only drawn when radius is above 0 and at most 1.
	 */
	private float radius;
	private Rect bounds=new Rect();
	private int colorDark;
	private int colorMin;
	private int colorLight;
	private int colorMid;
	private View view;
	/**
	 * Time at which the current color loop began. setRadius sets it to 0.
	 */
	private long loopStartTime;
	private boolean running;
	/**
	 * Set by stop() and reset to 0 once the 1000 ms finish phase is over. A value above 0 means
	 * the finish phase is in progress.
	 */
	private long finishTime;

	public CircleProgressDrawable(View view) {
		this.view=view;
		// Default colors as packed ARGB ints. setColors replaces all four at once.
		this.colorDark=-1291845632;
		this.colorMin=-2147483648;
		this.colorLight=1291845632;
		this.colorMid=436207616;
	}
	
	/**
	 * The canvas is moved to the center and scaled there, so the circle grows outward from the
	 * center. Its base radius is centerX, so a scale of 1 spans the full width. save and restore
	 * keep the translation and scale from affecting later drawing.
	 */
	private void drawScaledCircle(Canvas canvas, float centerX,
			float centerY, int color, float scaleInput) {
		this.paint.setColor(color);
		canvas.save();
		canvas.translate(centerX, centerY);
		float f = interpolator.getInterpolation(scaleInput);
		canvas.scale(f, f);
		canvas.drawCircle(0.0F, 0.0F, centerX, this.paint);
		canvas.restore();
	}

	/**
	 * The radius is centerX * radius. For example, a width of 200 and a radius of 0.5 give a
	 * circle of radius 50.
	 */
	private void drawCenterCircle(Canvas canvas, int centerX,
			int centerY) {
		this.paint.setColor(this.colorDark);
		canvas
				.drawCircle(centerX, centerY, centerX * this.radius, this.paint);
	}

	/**
	 * Calling start while already running does nothing. Otherwise it zeroes radius so the center
	 * circle is hidden and begins a new loop. postInvalidate may be called from a thread other
	 * than the UI thread.
	 */
	void start() {
		if (!this.running) {
			this.radius = 0.0F;
			this.loopStartTime = AnimationUtils.currentAnimationTimeMillis();
			this.running = true;
			this.view.postInvalidate();
		}
	}

	/**
	 * Setting loopStartTime to 0 means a running loop measures time from epoch 0. loopCount is
	 * then far above zero, so the solid first-loop background is skipped.
	 */
	void setRadius(float radius) {
		this.radius = radius;
		this.loopStartTime = 0L;
		ViewCompat.postInvalidateOnAnimation(this.view);
	}

	void setColors(int colorDark, int colorMin,int colorLight,int colorMid) {
			this.colorDark= colorDark;
			this.colorMin= colorMin;
			this.colorLight= colorLight;
			this.colorMid = colorMid;
	}
	
	/**
	 * centerY is bottom - height / 2. With top 0 and bottom 40, centerY is 20.
	 */
	void draw(Canvas canvas) {
		int width = this.bounds.width();
		int height = this.bounds.height();
		int centerX = width / 2;
		int centerY = this.bounds.bottom - height / 2;
		int saveCount = canvas.save();
		canvas.clipRect(this.bounds);

		// Idle, with no finish phase pending: only the center circle can appear.
		if ((!this.running)&&(this.finishTime <= 0L)) {
			if((this.radius > 0.0F)&&(this.radius <= 1.0D)){
				drawCenterCircle(canvas, centerX, centerY);
			}
		}else {
			long now = AnimationUtils.currentAnimationTimeMillis();
			// Example: 4500 ms after loopStartTime, loopElapsed is 500 and loopCount is 2.
			// progress is then 500 / 20 = 25 on a 0..100 scale.
			long loopElapsed = (now - this.loopStartTime) % 2000L;
			long loopCount = (now - this.loopStartTime) / 2000L;
			float progress = (float) loopElapsed / 20.0F;
			boolean finishing = false;
			// after stop(), a growing transparent layer clears the bar from the center out
			if (!this.running) {
				// Once 1000 ms have passed, finishTime is set to 0 and no new frame is posted.
				// Later draws then take the idle branch.
				if (now - this.finishTime >= 1000L) {
					this.finishTime = 0L;
					return;
				}
				// Example: 250 ms after stop, finishFraction is 0.25. The rectangle's half-width
				// is halfWidth * the eased value of 0.25. The loop drawing below goes into this
				// layer, which has alpha 0 and is bounded by tempRect.
				float finishPercent = (float) ((now - this.finishTime) % 1000L) / 10.0F;
				float finishFraction = finishPercent / 100.0F;
				float halfWidth = width / 2;
				float clearHalfWidth = halfWidth * interpolator.getInterpolation(finishFraction);
				this.tempRect.set(centerX - clearHalfWidth, 0.0F, centerX + clearHalfWidth, height);
				canvas.saveLayerAlpha(this.tempRect, 0, 0);
				finishing = true;
			}
			// The whole first loop after start uses a plain dark background. Later loops change
			// the background every 25 progress units, following the color of the circle that is
			// spreading.
			if (loopCount == 0L) {
				canvas.drawColor(this.colorDark);
			} else if ((progress >= 0.0F) && (progress < 25.0F)) {
				canvas.drawColor(this.colorMid);
			} else if ((progress >= 25.0F) && (progress < 50.0F)) {
				canvas.drawColor(this.colorDark);
			} else if ((progress >= 50.0F) && (progress < 75.0F)) {
				canvas.drawColor(this.colorMin);
			} else {
				canvas.drawColor(this.colorLight);
			}
			// Each color's circle grows over 50 progress units, and each starts 25 units after the
			// previous one. The dark circle starts at scale input 0.5, so it carries on the growth
			// from the end of the last loop. At progress 10, for example, the dark input is 0.7
			// and the colorMin input is 0.2.
			if ((progress >= 0.0F) && (progress <= 25.0F)) {
				drawScaledCircle(canvas, centerX, centerY, this.colorDark,
						2.0F * (progress + 25.0F) / 100.0F);
			}
			if ((progress >= 0.0F) && (progress <= 50.0F)) {
				drawScaledCircle(canvas, centerX, centerY, this.colorMin, 2.0F
						* progress / 100.0F);
			}
			if ((progress >= 25.0F) && (progress <= 75.0F)) {
				drawScaledCircle(canvas, centerX, centerY, this.colorLight,
						2.0F * (progress - 25.0F) / 100.0F);
			}
			if ((progress >= 50.0F) && (progress <= 100.0F)) {
				drawScaledCircle(canvas, centerX, centerY, this.colorMid,
						2.0F * (progress - 50.0F) / 100.0F);
			}
			if ((progress >= 75.0F) && (progress <= 100.0F)) {
				drawScaledCircle(canvas, centerX, centerY, this.colorDark,
						2.0F * (progress - 75.0F) / 100.0F);
			}
			// During the finish phase, a radius set through setRadius is drawn after the layer is
			// restored, so it sits outside the alpha-0 layer.
			if ((this.radius > 0.0F) && finishing) {
				canvas.restoreToCount(saveCount);
				saveCount = canvas.save();
				canvas.clipRect(this.bounds);
				drawCenterCircle(canvas, centerX, centerY);
			}
			// Asks for the next frame on each draw while the loop or the finish phase is active.
			ViewCompat.postInvalidateOnAnimation(this.view);
		}
		canvas.restoreToCount(saveCount);
	}

	/**
	 * Calling stop when not running does nothing. Otherwise it records finishTime, which starts
	 * the 1000 ms finish phase that draw plays out.
	 */
	void stop() {
		if (this.running) {
			this.radius = 0.0F;
			this.finishTime = AnimationUtils.currentAnimationTimeMillis();
			this.running = false;
			this.view.postInvalidate();
		}
	}

	/**
	 * Until this is called, bounds is an empty Rect. In that case draw clips everything away.
	 */
	void setBounds(int left, int top, int right, int bottom) {
		this.bounds.left = left;
		this.bounds.top = top;
		this.bounds.right = right;
		this.bounds.bottom = bottom;
	}
}
