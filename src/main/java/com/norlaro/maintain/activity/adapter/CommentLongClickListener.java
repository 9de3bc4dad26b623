/*
 * Forwards a long press on a comment avatar to the adapter's OnItemLongClickListener, along with
 * the Integer position stored in the view's tag.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

class CommentLongClickListener implements View.OnLongClickListener {
	final CommentAdapter adapter;

	CommentLongClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.itemLongClickListener != null) {
			adapter.itemLongClickListener.onItemLongClick(v, (Integer) v.getTag());
		}
		// Returns true even when no listener is set, so the long press is always consumed.
		return true;
	}
}
