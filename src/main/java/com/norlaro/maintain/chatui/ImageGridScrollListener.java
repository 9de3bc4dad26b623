/*
 * Pauses thumbnail loading in the image grid while it flings, unless ScrollUtils allows loading
 * during flings. Every other scroll state, idle or touch scrolling, turns loading back on.
 */
package com.norlaro.maintain.chatui;

import android.widget.AbsListView;

import com.norlaro.maintain.chatui.util.ScrollUtils;

class ImageGridScrollListener implements AbsListView.OnScrollListener {

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			if (!ScrollUtils.isFlingLoadingAllowed()) {
				fragment.mImageResizer.setLoadingPaused(true);
			}
		} else {
			fragment.mImageResizer.setLoadingPaused(false);
		}
	}

	final ImageGridFragment fragment;

	ImageGridScrollListener(ImageGridFragment fragment) {
		this.fragment = fragment;
	}
}
