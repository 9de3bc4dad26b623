/*
 * Sizes the image grid once it has been laid out. The column count is how many
 * thumbnail-plus-spacing cells fit the grid's width, and each column's width minus the spacing
 * becomes the adapter's image height.
 */
package com.norlaro.maintain.chatui;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.norlaro.maintain.chatui.util.ScrollUtils;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	@TargetApi(VERSION_CODES.JELLY_BEAN)
	@Override
	public void onGlobalLayout() {

		// Example: a 480-wide grid with thumb size 100 and spacing 20 fits 480 / 120 = 4 columns,
		// so images are 480 / 4 - 20 = 100 tall.
		final int numColumns = (int) Math.floor(gridView.getWidth()
				/ (fragment.mImageThumbSize + fragment.mImageThumbSpacing));
		if (numColumns > 0) {
			final int columnWidth = (gridView.getWidth() / numColumns)
					- fragment.mImageThumbSpacing;
			fragment.mAdapter.setImageHeight(columnWidth);
			Log.d("ImageGridFragment",
					"onCreateView - numColumns set to " + numColumns);
			// The listener removes itself only after getting a positive column count. While the
			// grid still has zero width, it stays registered and runs again on the next layout
			// pass.
			if (ScrollUtils.isJellyBeanOrLater()) {
				gridView.getViewTreeObserver().removeOnGlobalLayoutListener(
						this);
			} else {
				gridView.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
			}
		}
	}

	private final GridView gridView;
	final ImageGridFragment fragment;

	GridLayoutListener(ImageGridFragment fragment, GridView gridView) {
		this.fragment = fragment;
		this.gridView = gridView;
	}
}
