package com.norlaro.maintain.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

/**
 * 给ImageView加上手势缩放：双指缩放、拖动、惯性滑动、双击放大/还原，以及单击、长按回调。
 * 图片先按比例完整居中显示（缩放1倍），最多放大到3倍。
 * 拖到图片边缘时把手势交还给父控件，所以放在ViewPager里可以继续翻页。
 */
public class PhotoAttacher implements View.OnTouchListener, GestureDetector.OnDoubleTapListener,
		ScaleGestureDetector.OnScaleGestureListener {

	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;
	private static final int ZOOM_DURATION = 200;

	private static final int EDGE_NONE = -1;
	private static final int EDGE_LEFT = 0;
	private static final int EDGE_RIGHT = 1;
	private static final int EDGE_BOTH = 2;

	final WeakReference<ImageView> imageViewRef;
	View.OnLongClickListener longClickListener;
	private PhotoTapListener photoTapListener;
	private ViewTapListener viewTapListener;

	/** 把图片完整居中放进控件的矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 用户缩放和拖动 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];
	private final Interpolator zoomInterpolator = new AccelerateDecelerateInterpolator();

	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private final int touchSlop;
	private final int minimumVelocity;
	private VelocityTracker velocityTracker;
	private float lastTouchX;
	private float lastTouchY;
	private int lastPointerCount;
	private boolean dragging;
	private int scrollEdge = EDGE_BOTH;
	private FlingRunnable currentFling;

	public PhotoAttacher(ImageView imageView) {
		imageViewRef = new WeakReference<ImageView>(imageView);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		ViewConfiguration configuration = ViewConfiguration.get(imageView.getContext());
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
		gestureDetector = new GestureDetector(imageView.getContext(), new LongPressListener(this));
		gestureDetector.setOnDoubleTapListener(this);
		update();
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	public void setOnPhotoTapListener(PhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnViewTapListener(ViewTapListener listener) {
		viewTapListener = listener;
	}

	/**
	 * Call after the picture or the view size changed: fits the picture again at scale 1.
	 */
	public void update() {
		ImageView imageView = imageViewRef.get();
		if (imageView == null) {
			return;
		}
		cancelFling();
		updateBaseMatrix(imageView.getDrawable());
		suppMatrix.reset();
		checkAndDisplayMatrix();
	}

	public float getScale() {
		suppMatrix.getValues(matrixValues);
		return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
				+ matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
	}

	private void updateBaseMatrix(Drawable drawable) {
		ImageView imageView = imageViewRef.get();
		baseMatrix.reset();
		if (imageView == null || drawable == null) {
			return;
		}
		float viewWidth = getImageViewWidth(imageView);
		float viewHeight = getImageViewHeight(imageView);
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
			return;
		}
		RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
		RectF dst = new RectF(0, 0, viewWidth, viewHeight);
		baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
	}

	private static int getImageViewWidth(ImageView imageView) {
		return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
	}

	private static int getImageViewHeight(ImageView imageView) {
		return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	/**
	 * @return the picture's bounds on screen, or null without a picture
	 */
	private RectF getDisplayRect(Matrix matrix) {
		ImageView imageView = imageViewRef.get();
		if (imageView == null) {
			return null;
		}
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(displayRect);
		return displayRect;
	}

	private void checkAndDisplayMatrix() {
		if (checkMatrixBounds()) {
			ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				imageView.setImageMatrix(getDrawMatrix());
			}
		}
	}

	/**
	 * Keeps the picture centred along an axis where it is smaller than the view, and its edges
	 * outside the view along an axis where it is larger. Records which side edges are reached.
	 */
	private boolean checkMatrixBounds() {
		ImageView imageView = imageViewRef.get();
		if (imageView == null) {
			return false;
		}
		RectF rect = getDisplayRect(getDrawMatrix());
		if (rect == null) {
			return false;
		}
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0;
		float deltaY = 0;
		int viewHeight = getImageViewHeight(imageView);
		if (height <= viewHeight) {
			deltaY = (viewHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}
		int viewWidth = getImageViewWidth(imageView);
		if (width <= viewWidth) {
			deltaX = (viewWidth - width) / 2 - rect.left;
			scrollEdge = EDGE_BOTH;
		} else if (rect.left > 0) {
			scrollEdge = EDGE_LEFT;
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
			scrollEdge = EDGE_RIGHT;
		} else {
			scrollEdge = EDGE_NONE;
		}
		suppMatrix.postTranslate(deltaX, deltaY);
		return true;
	}

	private void cancelFling() {
		if (currentFling != null) {
			currentFling.cancelFling();
			currentFling = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		ImageView imageView = imageViewRef.get();
		if (imageView == null || imageView.getDrawable() == null) {
			return false;
		}
		ViewParent parent = v.getParent();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keep the gesture until a drag reaches an edge (see onDrag).
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			cancelFling();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Pinched below the fitting size: spring back.
			if (getScale() < MIN_SCALE) {
				RectF rect = getDisplayRect(getDrawMatrix());
				if (rect != null) {
					v.post(new AnimatedZoomRunnable(getScale(), MIN_SCALE, rect.centerX(), rect.centerY()));
				}
			}
			break;
		}
		scaleDetector.onTouchEvent(ev);
		trackDrag(v, ev);
		gestureDetector.onTouchEvent(ev);
		return true;
	}

	/**
	 * Follows the average position of all pointers; a change in pointer count restarts the
	 * reference point so the picture does not jump.
	 */
	private void trackDrag(View v, MotionEvent ev) {
		int count = ev.getPointerCount();
		float x = 0;
		float y = 0;
		for (int i = 0; i < count; i++) {
			x += ev.getX(i);
			y += ev.getY(i);
		}
		x /= count;
		y /= count;
		if (count != lastPointerCount) {
			lastTouchX = x;
			lastTouchY = y;
			lastPointerCount = count;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(ev);
			lastTouchX = x;
			lastTouchY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = x - lastTouchX;
			float dy = y - lastTouchY;
			if (!dragging) {
				dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
			}
			if (dragging) {
				onDrag(v, dx, dy);
				lastTouchX = x;
				lastTouchY = y;
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && velocityTracker != null && ev.getPointerCount() == 1) {
				velocityTracker.addMovement(ev);
				velocityTracker.computeCurrentVelocity(1000);
				float vx = velocityTracker.getXVelocity();
				float vy = velocityTracker.getYVelocity();
				if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity) {
					currentFling = new FlingRunnable(v);
					currentFling.fling((int) -vx, (int) -vy);
					v.post(currentFling);
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			lastPointerCount = 0;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
	}

	private void onDrag(View v, float dx, float dy) {
		if (scaleDetector.isInProgress()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		checkAndDisplayMatrix();
		// At an edge in the direction of the drag, let the parent (e.g. a ViewPager) take over.
		ViewParent parent = v.getParent();
		if (parent != null && (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
				|| (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		if (Float.isNaN(factor) || Float.isInfinite(factor)) {
			return false;
		}
		float scale = getScale();
		// Pinching below the fitting size is allowed so it can spring back on release.
		if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE / 2 || factor > 1f)) {
			suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			checkAndDisplayMatrix();
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/**
	 * A tap inside the picture goes to the photo listener with fractions of the picture size;
	 * otherwise, or without a photo listener, the view listener gets view coordinates.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		ImageView imageView = imageViewRef.get();
		if (imageView == null) {
			return false;
		}
		if (photoTapListener != null) {
			RectF rect = getDisplayRect(getDrawMatrix());
			if (rect != null && rect.contains(e.getX(), e.getY())) {
				float xResult = (e.getX() - rect.left) / rect.width();
				float yResult = (e.getY() - rect.top) / rect.height();
				photoTapListener.onViewTap(imageView, xResult, yResult);
				return true;
			}
		}
		if (viewTapListener != null) {
			viewTapListener.onViewTap(imageView, e.getX(), e.getY());
			return true;
		}
		return false;
	}

	/**
	 * Double tap zooms 1 → 1.75 → 3 → 1 around the tapped point.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		ImageView imageView = imageViewRef.get();
		if (imageView == null) {
			return false;
		}
		float scale = getScale();
		float target;
		if (scale < MID_SCALE) {
			target = MID_SCALE;
		} else if (scale < MAX_SCALE) {
			target = MAX_SCALE;
		} else {
			target = MIN_SCALE;
		}
		imageView.post(new AnimatedZoomRunnable(scale, target, e.getX(), e.getY()));
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	/**
	 * Zooms from one scale to another around a focal point over ZOOM_DURATION, one step per frame.
	 */
	private class AnimatedZoomRunnable implements Runnable {
		private final float focalX;
		private final float focalY;
		private final long startTime;
		private final float zoomStart;
		private final float zoomEnd;

		AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
			this.focalX = focalX;
			this.focalY = focalY;
			this.startTime = System.currentTimeMillis();
			this.zoomStart = currentZoom;
			this.zoomEnd = targetZoom;
		}

		@Override
		public void run() {
			ImageView imageView = imageViewRef.get();
			if (imageView == null) {
				return;
			}
			float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
			float scale = zoomStart + zoomInterpolator.getInterpolation(t) * (zoomEnd - zoomStart);
			float deltaScale = scale / getScale();
			suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
			checkAndDisplayMatrix();
			if (t < 1f) {
				ViewPostHelper.postOnNextFrame(imageView, this);
			}
		}
	}

	/**
	 * Keeps the picture moving after a fast drag, within its bounds.
	 */
	private class FlingRunnable implements Runnable {
		private final OverScroller scroller;
		private int currentX;
		private int currentY;

		FlingRunnable(View view) {
			scroller = new OverScroller(view.getContext());
		}

		void cancelFling() {
			scroller.forceFinished(true);
		}

		void fling(int velocityX, int velocityY) {
			ImageView imageView = imageViewRef.get();
			RectF rect = getDisplayRect(getDrawMatrix());
			if (imageView == null || rect == null) {
				return;
			}
			int viewWidth = getImageViewWidth(imageView);
			int viewHeight = getImageViewHeight(imageView);
			int startX = Math.round(-rect.left);
			int startY = Math.round(-rect.top);
			int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
			int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
			currentX = startX;
			currentY = startY;
			if (startX != maxX || startY != maxY) {
				scroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, 0, 0);
			}
		}

		@Override
		public void run() {
			if (scroller.isFinished()) {
				return;
			}
			ImageView imageView = imageViewRef.get();
			if (imageView != null && scroller.computeScrollOffset()) {
				int newX = scroller.getCurrX();
				int newY = scroller.getCurrY();
				suppMatrix.postTranslate(currentX - newX, currentY - newY);
				checkAndDisplayMatrix();
				currentX = newX;
				currentY = newY;
				ViewPostHelper.postOnNextFrame(imageView, this);
			}
		}
	}
}
