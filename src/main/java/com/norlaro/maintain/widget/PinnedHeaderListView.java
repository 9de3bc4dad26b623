package com.norlaro.maintain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带悬浮分组标题、右侧字母索引条和中间预览字母的列表。
 * 悬浮标题、索引条和预览都不是列表的子View，由列表自己测量、布局和绘制。
 */
public class PinnedHeaderListView extends ListView implements OnValueSelectedListener {

	/**
	 * Set by IndexBarView while a finger is on the index bar. It is static because the bar
	 * reaches it without a list reference; only one indexed list is touched at a time.
	 */
	private static boolean previewVisible = false;

	private PinnedHeaderAdapter pinnedAdapter;
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;
	private IndexBarView indexBarView;
	private boolean indexBarVisible = true;
	private View previewView;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static void setPreviewTextVisibility(boolean visible) {
		previewVisible = visible;
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		// The header is drawn over the list; without a fading edge the rows do not show
		// through it.
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	public void setIndexBarView(IndexBarView view) {
		indexBarView = view;
		requestLayout();
	}

	public void setPreviewView(View view) {
		previewView = view;
		requestLayout();
	}

	public void setIndexBarVisibility(boolean visible) {
		indexBarVisible = visible;
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
		if (indexBarView != null) {
			measureChild(indexBarView, widthMeasureSpec, heightMeasureSpec);
		}
		if (previewView != null) {
			measureChild(previewView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
		if (indexBarView != null) {
			int width = getMeasuredWidth();
			indexBarView.layout(width - indexBarView.getMeasuredWidth(), 0, width,
					getMeasuredHeight());
		}
		if (previewView != null) {
			int previewLeft = (getMeasuredWidth() - previewView.getMeasuredWidth()) / 2;
			int previewTop = (getMeasuredHeight() - previewView.getMeasuredHeight()) / 2;
			previewView.layout(previewLeft, previewTop,
					previewLeft + previewView.getMeasuredWidth(),
					previewTop + previewView.getMeasuredHeight());
		}
	}

	/**
	 * Places the pinned header for the row at list position "position" (header views of the list
	 * included). A header pushed up by the next section slides up with that section's first row.
	 */
	public void configureHeaderView(int position) {
		if (headerView == null || pinnedAdapter == null) {
			return;
		}
		int adapterPosition = position - getHeaderViewsCount();
		switch (pinnedAdapter.getPinnedHeaderState(adapterPosition)) {
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			pinnedAdapter.configurePinnedHeader(headerView, adapterPosition);
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			if (firstView != null) {
				int bottom = firstView.getBottom();
				int height = headerView.getHeight();
				int y = bottom < height ? bottom - height : 0;
				pinnedAdapter.configurePinnedHeader(headerView, adapterPosition);
				if (headerView.getTop() != y) {
					headerView.layout(0, y, headerWidth, headerHeight + y);
				}
				headerVisible = true;
			}
			break;
		default:
			headerVisible = false;
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		long drawingTime = getDrawingTime();
		if (headerView != null && headerVisible) {
			drawChild(canvas, headerView, drawingTime);
		}
		if (indexBarView != null && indexBarVisible) {
			drawChild(canvas, indexBarView, drawingTime);
		}
		if (previewView != null && previewVisible) {
			drawChild(canvas, previewView, drawingTime);
		}
	}

	/**
	 * Touches on the visible index bar go to the bar before the rows see them, once the bar has
	 * its sections (IndexBarView.init).
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (indexBarView != null && indexBarVisible && indexBarView.sectionPositions != null
				&& indexBarView.onTouchEvent(ev)) {
			invalidate();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Called by the index bar: shows the section letter in the preview and jumps to the section's
	 * first row.
	 */
	@Override
	public void onValueSelected(float width, int position, String showText) {
		if (previewView instanceof TextView) {
			((TextView) previewView).setText(showText);
		}
		setSelection(position + getHeaderViewsCount());
	}
}
