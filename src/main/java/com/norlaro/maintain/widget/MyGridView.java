/*
 * A GridView that always measures to its full content height and can pass touches on empty space
 * to an IndexPredicate. Without a predicate it behaves like a plain GridView apart from the
 * measuring. With one, touches that miss every item still go to the GridView, but the predicate
 * decides whether the event counts as consumed.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class MyGridView extends GridView {
	
	public IndexPredicate touchListener;
	
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST height lets the grid report all of its rows instead of scrolling
		// inside them.
		int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		// With no predicate set, handling is the GridView default.
		if (touchListener == null) {
			result = super.onTouchEvent(ev);
		} else if (!this.isEnabled()) {
			// A disabled view that is clickable still consumes the touch
			// events, it just doesn't respond to them.
			result = this.isClickable() || this.isLongClickable();
		} else {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// No item lies under the touch point, for example in the empty area after the last
			// item.
			if (position == AdapterView.INVALID_POSITION) {
				super.onTouchEvent(ev);
				// The GridView's own result is discarded; returning true for ACTION_DOWN here
				// keeps the later events of that gesture coming to this view.
				result = touchListener.matches(ev.getActionMasked());
			} else {
				result = super.onTouchEvent(ev);
			}
		}

		return result;
	}

	/**
	 * Passing null restores the default handling.
	 */
	public void setOnTouchInvalidPositionListener(IndexPredicate listener) {
		touchListener = listener;
	}
}
