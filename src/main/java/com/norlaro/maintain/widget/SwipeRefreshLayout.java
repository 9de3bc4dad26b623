/*
 * Hosts one child and moves it with the finger. onInterceptTouchEvent hands events to onTouchEvent
 * while a pull is possible. onTouchEvent measures the distance from a copy of ACTION_DOWN, offsets
 * the child by that amount (clamped by updateContentOffsetTop) and grows the matching progress
 * drawable. Once the distance passes distanceToTriggerSync, startRefresh or startLoad runs
 * returnToStartPosition, sets the flag and calls the listener; until then, moves keep reposting
 * the cancel runnable. target and distanceToTriggerSync are found lazily by ensureTarget. draw
 * paints both progress drawables and the empty-list hint over the child.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ershun.maintain.R;

/**
 * 下拉刷新、上拉加载更多的布局，只能包含一个子View（通常是ListView）。
 * 下拉到触发距离时调用刷新监听（CancelCallback.onCancel），顶部进度条转动直到setRefreshing(false)；
 * 上拉到触发距离时调用加载监听（ConfirmCallback.onConfirm），底部进度条转动直到setLoading(false)。
 * 允许的方向由Mode决定。
 */
public class SwipeRefreshLayout extends ViewGroup {

	/**
	 * 允许的拉动方向
	 */
	public enum Mode {
		/** 不能拉动 */
		DISABLED,
		/** 只能下拉刷新 */
		PULL_FROM_START,
		/** 只能上拉加载 */
		PULL_FROM_END,
		/** 两个方向都可以 */
		BOTH
	}

	/**
	 * This is the delay in ms before the cancel runnable runs. updatePositionTimeout removes any
	 * pending copy and reposts it, so each qualifying move pushes it back.
	 */
	private static final long RETURN_TO_ORIGINAL_POSITION_TIMEOUT = 300;
	/**
	 * AccelerateInterpolator returns input raised to 2 × factor, so pull progress maps as x³. For
	 * example, half the trigger distance gives 0.125.
	 */
	private static final float ACCELERATE_INTERPOLATION_FACTOR = 1.5f;
	private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;
	/**
	 * The value is in dp; the constructor turns it into pixels, e.g. 8 px at density 2.
	 */
	private static final float PROGRESS_BAR_HEIGHT = 4;
	/**
	 * Together with REFRESH_TRIGGER_DISTANCE (in dp), this sets the trigger distance in
	 * ensureTarget, which is capped at 60 % of the parent's height.
	 */
	private static final float MAX_SWIPE_DISTANCE_FACTOR = .6f;
	private static final int REFRESH_TRIGGER_DISTANCE = 120;

	/**
	 * These are drawables, not child views: onLayout sets their bounds and draw paints them.
	 */
	CircleProgressDrawable startProgressBar;
	CircleProgressDrawable endProgressBar;
	View target;
	int originalOffsetTop;
	/**
	 * This is the child's top as last moved; onLayout places the child from it, so a relayout
	 * during a pull keeps the offset.
	 */
	int currentTargetOffsetTop;
	int from;
	float fromPercentage = 0;
	float currentPercentage = 0;
	/**
	 * While true, onInterceptTouchEvent and move handling ignore pulls; the next ACTION_DOWN seen
	 * in onInterceptTouchEvent clears it.
	 */
	boolean returningToStart;
	/** 1: 当前手势是下拉, -1: 上拉, 0: 没有方向 */
	int direction = 0;
	Mode mode = Mode.PULL_FROM_START;
	/** 正在进行（或正在复位）的拉动方向，内容回到原位后为DISABLED */
	Mode currentMode = Mode.DISABLED;
	/**
	 * The platform's medium animation time, used by animateOffsetToStartPosition.
	 */
	int animationDuration;
	final Interpolator interpolator;
	final Animation shrinkStartTrigger = new ArrowScaleAnimation(this);
	final Animation shrinkEndTrigger = new CircleScaleAnimation(this);
	final Animation.AnimationListener returnToStartPositionListener = new ResetModeListener(this, this);
	final Animation.AnimationListener shrinkAnimationListener = new ResetOffsetListener(this, this);

	private final Animation animateToStartPosition = new TargetOffsetAnimation(this);
	private final Runnable returnToStartPosition = new StartRefreshRunnable(this);
	private final Runnable cancel = new ResetAnimationRunnable(this);
	private final AccelerateInterpolator accelerateInterpolator;
	/**
	 * The smallest move in pixels that counts as a pull; it is also subtracted from the offset
	 * when the finger turns back.
	 */
	private final int touchSlop;
	private final int progressBarHeight;

	private CancelCallback refreshListener;
	private ConfirmCallback loadListener;
	/**
	 * A private copy of the gesture's ACTION_DOWN, from which the pull distance is measured; it is
	 * null between gestures.
	 */
	private MotionEvent downEvent;
	/**
	 * The finger's y at the last handled move, used to tell whether the finger is turning back.
	 */
	private float prevY;
	/**
	 * The value stays -1 until ensureTarget finds a laid-out parent. After that it is the pull, in
	 * pixels, that triggers refresh or load, and it also bounds the child's offset.
	 */
	private float distanceToTriggerSync = -1;
	private boolean refreshing = false;
	private boolean loading = false;
	/**
	 * When true, a pull up is allowed even though the child cannot scroll in either direction.
	 */
	private boolean loadNoFull = false;

	/** 列表为空时在中间显示的提示：-1 不显示，0 暂无数据，1 无搜索结果，2 加载失败 */
	private int emptyImage = -1;
	/**
	 * Loaded on first need in setEmptyImage and then kept.
	 */
	private Drawable emptyDrawable;
	private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
		// A ViewGroup skips its own drawing by default; this flag lets draw paint the bars and the
		// hint.
		setWillNotDraw(false);
		startProgressBar = new CircleProgressDrawable(this);
		endProgressBar = new CircleProgressDrawable(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		progressBarHeight = (int) (metrics.density * PROGRESS_BAR_HEIGHT);
		interpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
		accelerateInterpolator = new AccelerateInterpolator(ACCELERATE_INTERPOLATION_FACTOR);
		emptyPaint.setColor(getResources().getColor(R.color.text_9));
		emptyPaint.setTextSize(14 * metrics.scaledDensity);
		emptyPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Drops runnables still queued from an earlier attachment so they do not fire after
		// re-attaching.
		removeCallbacks(cancel);
		removeCallbacks(returnToStartPosition);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pending runnables are removed so that none run on a view that has left the window.
		removeCallbacks(returnToStartPosition);
		removeCallbacks(cancel);
	}

	/**
	 * Moves the content back from "from" to its resting place; the listener hears the end.
	 */
	void animateOffsetToStartPosition(int from, Animation.AnimationListener listener) {
		this.from = from;
		// The one animation object is reused, so reset clears its previous run before it starts
		// again.
		animateToStartPosition.reset();
		animateToStartPosition.setDuration(animationDuration);
		animateToStartPosition.setAnimationListener(listener);
		animateToStartPosition.setInterpolator(interpolator);
		target.startAnimation(animateToStartPosition);
	}

	/**
	 * 设置下拉刷新的监听
	 */
	public void setOnRefreshListener(CancelCallback listener) {
		this.refreshListener = listener;
	}

	/**
	 * 设置上拉加载更多的监听
	 */
	public void setOnLoadListener(ConfirmCallback listener) {
		this.loadListener = listener;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	/**
	 * 列表内容不满一屏时是否也允许上拉加载
	 */
	public void setLoadNoFull(boolean loadNoFull) {
		this.loadNoFull = loadNoFull;
	}

	/**
	 * 顶部进度条：true 开始转动，false 停止
	 */
	public void setRefreshing(boolean refreshing) {
		// Only a real change touches the bar, so repeated calls neither restart it nor stop it
		// twice.
		if (this.refreshing != refreshing) {
			ensureTarget();
			currentPercentage = 0;
			this.refreshing = refreshing;
			if (refreshing) {
				startProgressBar.start();
			} else {
				startProgressBar.stop();
			}
		}
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * 底部进度条：true 开始转动（正在加载），false 加载结束
	 */
	public void setLoading(boolean loading) {
		if (this.loading != loading) {
			ensureTarget();
			currentPercentage = 0;
			this.loading = loading;
			if (loading) {
				endProgressBar.start();
			} else {
				endProgressBar.stop();
			}
		}
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * 进度条的四种颜色（颜色资源id）。少于四个时循环使用。
	 */
	public void setColorSchemeResources(int... colorResIds) {
		ensureTarget();
		Resources res = getResources();
		// The colors are always four; with fewer ids the ids repeat in order, e.g. ids a, b give
		// a, b, a, b.
		int[] colors = new int[4];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = res.getColor(colorResIds[i % colorResIds.length]);
		}
		startProgressBar.setColors(colors[0], colors[1], colors[2], colors[3]);
		endProgressBar.setColors(colors[0], colors[1], colors[2], colors[3]);
	}

	/**
	 * true: 列表没有数据时在中间显示"暂无数据"
	 */
	public void setEmpty(boolean empty) {
		setEmptyImage(empty ? 0 : -1);
	}

	/**
	 * 列表没有数据时显示的提示图：0 暂无数据，1 无搜索结果，2 加载失败。其他值不显示。
	 * 列表有数据时不显示。
	 */
	public void setImage(int image) {
		// Values outside 0 to 2 hide the hint, e.g. setImage(5) stores -1.
		setEmptyImage(image >= 0 && image <= 2 ? image : -1);
	}

	private void setEmptyImage(int image) {
		emptyImage = image;
		// The drawable is loaded once, the first time any hint is turned on.
		if (image >= 0 && emptyDrawable == null) {
			emptyDrawable = getResources().getDrawable(R.drawable.refresh_empty);
		}
		invalidate();
	}

	private void ensureTarget() {
		if (target == null) {
			// A second child fails at run time; the layout editor is let through.
			if (getChildCount() > 1 && !isInEditMode()) {
				throw new IllegalStateException(
						"SwipeRefreshLayout can host only one direct child");
			}
			target = getChildAt(0);
			// The child's first top plus the top padding is remembered as its resting place.
			originalOffsetTop = target.getTop() + getPaddingTop();
		}
		if (distanceToTriggerSync == -1) {
			// The parent's height is needed; until the parent is laid out, the distance stays -1
			// and later calls try again.
			if (getParent() != null && ((View) getParent()).getHeight() > 0) {
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// For example, a parent 800 px tall at density 2 gives min(480, 240) = 240 px.
				distanceToTriggerSync = (int) Math.min(
						((View) getParent()).getHeight() * MAX_SWIPE_DISTANCE_FACTOR,
						REFRESH_TRIGGER_DISTANCE * metrics.density);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Each bar may leave its clip on the canvas, so each draws inside its own save.
		int count = canvas.save();
		startProgressBar.draw(canvas);
		canvas.restoreToCount(count);
		count = canvas.save();
		endProgressBar.draw(canvas);
		canvas.restoreToCount(count);
		// The hint is drawn only when one is chosen and the child has no rows.
		if (emptyImage >= 0 && isTargetEmpty()) {
			drawEmpty(canvas);
		}
	}

	private void drawEmpty(Canvas canvas) {
		int[] texts = { R.string.refresh_empty_no_data, R.string.refresh_empty_no_result,
				R.string.refresh_empty_load_fail };
		// The icon (at most 64dp, and at most half the height) and the text below it are centred
		// together.
		int iconSize = (int) Math.min(64 * getResources().getDisplayMetrics().density, getHeight() / 2);
		float textHeight = emptyPaint.descent() - emptyPaint.ascent();
		float gap = emptyPaint.getTextSize() / 2;
		int centerX = getWidth() / 2;
		// Worked example: height 1000, icon 128, text size 28 (so gap 14) and text height 33 give
		// top = (1000 − 128 − 14 − 33) / 2 = 412.
		int top = (int) ((getHeight() - iconSize - gap - textHeight) / 2);
		emptyDrawable.setBounds(centerX - iconSize / 2, top, centerX + iconSize / 2, top + iconSize);
		emptyDrawable.draw(canvas);
		// The baseline is the icon's bottom plus the gap minus ascent, which is negative, so the
		// text's top sits one gap below the icon.
		canvas.drawText(getResources().getString(texts[emptyImage]), centerX,
				top + iconSize + gap - emptyPaint.ascent(), emptyPaint);
	}

	/**
	 * A list counts as empty when its adapter has no rows besides headers and footers.
	 */
	private boolean isTargetEmpty() {
		// Any other child, including no child at all, counts as empty.
		if (target instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) target).getAdapter();
			if (adapter == null) {
				return true;
			}
			int count = adapter.getCount();
			if (target instanceof ListView) {
				ListView listView = (ListView) target;
				// For example, an adapter count of 3 with one header and one footer leaves 1 real
				// row, so the list is not empty.
				count -= listView.getHeaderViewsCount() + listView.getFooterViewsCount();
			}
			return count <= 0;
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		// The bars get their bounds before the child check, so they are placed even with no child.
		startProgressBar.setBounds(0, 0, width, progressBarHeight);
		endProgressBar.setBounds(0, height - progressBarHeight, width, height);
		if (getChildCount() == 0) {
			return;
		}
		final View child = getChildAt(0);
		final int childLeft = getPaddingLeft();
		final int childTop = currentTargetOffsetTop + getPaddingTop();
		final int childWidth = width - getPaddingLeft() - getPaddingRight();
		final int childHeight = height - getPaddingTop() - getPaddingBottom();
		child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This is the same one-child rule that ensureTarget enforces.
		if (getChildCount() > 1 && !isInEditMode()) {
			throw new IllegalStateException("SwipeRefreshLayout can host only one direct child");
		}
		if (getChildCount() > 0) {
			// The child is measured to exactly the padded box, which onLayout then fills.
			getChildAt(0).measure(
					MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft()
							- getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop()
							- getPaddingBottom(), MeasureSpec.EXACTLY));
		}
	}

	/**
	 * @return whether the child can still scroll towards its top
	 */
	public boolean canChildScrollUp() {
		// target must already be set by ensureTarget; both scroll checks read it.
		return target.canScrollVertically(-1);
	}

	/**
	 * @return whether the child can still scroll towards its bottom
	 */
	public boolean canChildScrollDown() {
		return target.canScrollVertically(1);
	}

	private boolean allows(Mode wanted) {
		return mode == wanted || mode == Mode.BOTH;
	}

	/**
	 * Pull down: the mode allows it, no refresh runs, the child is at its top and no upward pull
	 * is still settling.
	 */
	private boolean canPullFromStart() {
		return allows(Mode.PULL_FROM_START) && !refreshing && !canChildScrollUp()
				&& currentMode != Mode.PULL_FROM_END;
	}

	/**
	 * Pull up: the mode allows it, no load runs, the child is at its bottom, and either it fills
	 * the layout or loadNoFull allows a short list.
	 */
	private boolean canPullFromEnd() {
		if (!allows(Mode.PULL_FROM_END) || loading || canChildScrollDown()
				|| currentMode == Mode.PULL_FROM_START) {
			return false;
		}
		return loadNoFull || canChildScrollUp();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		ensureTarget();
		boolean handled = false;
		// A new gesture ends the returning state, so the next pull is not blocked.
		if (returningToStart && ev.getAction() == MotionEvent.ACTION_DOWN) {
			returningToStart = false;
		}
		if (isEnabled() && !returningToStart && (canPullFromStart() || canPullFromEnd())) {
			// If this returns true, the framework sends the rest of the gesture to this layout,
			// which takes it from the child once a pull qualifies.
			handled = onTouchEvent(ev);
		}
		return !handled ? super.onInterceptTouchEvent(ev) : handled;
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean b) {
		// Nope: the pull must still be seen while the child scrolls.
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		boolean handled = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			currentPercentage = 0;
			// A copy is kept because the framework may reuse the dispatched event; the copy is
			// recycled on ACTION_UP or ACTION_CANCEL.
			downEvent = MotionEvent.obtain(event);
			prevY = downEvent.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downEvent != null && !returningToStart) {
				final float eventY = event.getY();
				// The value is positive for a downward pull.
				float yDiff = eventY - downEvent.getY();
				if (yDiff > touchSlop && canPullFromStart()) {
					direction = 1;
					currentMode = Mode.PULL_FROM_START;
					// Past the trigger distance, the refresh starts at once, and this move neither
					// offsets the child nor grows the bar.
					if (yDiff > distanceToTriggerSync) {
						startRefresh();
						handled = true;
						break;
					}
					setTriggerPercentage(startProgressBar,
							accelerateInterpolator.getInterpolation(yDiff / distanceToTriggerSync));
					float offsetTop = yDiff;
					// When the finger moves back up, touchSlop is subtracted; for example, yDiff
					// 50 with a slop of 8 gives an offset of 42.
					if (prevY > eventY) {
						offsetTop = yDiff - touchSlop;
					}
					updateContentOffsetTop((int) offsetTop);
					// Moving back near the rest place drops the pending cancel; any other move
					// reposts it 300 ms ahead.
					if (prevY > eventY && target.getTop() < touchSlop) {
						removeCallbacks(cancel);
					} else {
						updatePositionTimeout();
					}
					prevY = eventY;
					handled = true;
				} else if (-yDiff > touchSlop && canPullFromEnd()) {
					direction = -1;
					currentMode = Mode.PULL_FROM_END;
					float pull = -yDiff;
					if (pull > distanceToTriggerSync) {
						startLoad();
						handled = true;
						break;
					}
					setTriggerPercentage(endProgressBar,
							accelerateInterpolator.getInterpolation(pull / distanceToTriggerSync));
					float offset = pull;
					if (prevY < eventY) {
						offset = pull - touchSlop;
					}
					updateContentOffsetTop(-(int) offset);
					if (prevY < eventY && -target.getTop() < touchSlop) {
						removeCallbacks(cancel);
					} else {
						updatePositionTimeout();
					}
					prevY = eventY;
					handled = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Without the down copy, later moves in this gesture are ignored.
			if (downEvent != null) {
				downEvent.recycle();
				downEvent = null;
			}
			break;
		}
		return handled;
	}

	private void startRefresh() {
		removeCallbacks(cancel);
		// The runnable runs at once on this thread rather than being posted.
		returnToStartPosition.run();
		// The flag is set before the listener runs, so the listener sees isRefreshing() as true,
		// and a setRefreshing(true) call from it does nothing.
		setRefreshing(true);
		if (refreshListener != null) {
			refreshListener.onCancel();
		}
	}

	private void startLoad() {
		removeCallbacks(cancel);
		returnToStartPosition.run();
		setLoading(true);
		if (loadListener != null) {
			loadListener.onConfirm();
		}
	}

	private void setTriggerPercentage(CircleProgressDrawable bar, float percent) {
		// A zero only resets currentPercentage and leaves the bar's radius as it was.
		if (percent == 0f) {
			currentPercentage = 0;
			return;
		}
		currentPercentage = percent;
		bar.setRadius(percent);
	}

	/**
	 * Keeps a downward offset within [0, distance] and an upward one within [-distance, 0].
	 */
	private void updateContentOffsetTop(int targetTop) {
		// Worked example: with a distance of 240, a downward target of 300 clamps to 240; if the
		// current top is 100, the child moves by 140.
		final int currentTop = target.getTop();
		if (direction > 0) {
			targetTop = (int) Math.max(0, Math.min(targetTop, distanceToTriggerSync));
		} else {
			targetTop = (int) Math.min(0, Math.max(targetTop, -distanceToTriggerSync));
		}
		setTargetOffsetTopAndBottom(targetTop - currentTop);
	}

	void setTargetOffsetTopAndBottom(int offset) {
		target.offsetTopAndBottom(offset);
		// The new top is recorded so that onLayout puts the child back at this position.
		currentTargetOffsetTop = target.getTop();
	}

	private void updatePositionTimeout() {
		removeCallbacks(cancel);
		// Removing first keeps at most one cancel pending.
		postDelayed(cancel, RETURN_TO_ORIGINAL_POSITION_TIMEOUT);
	}
}
