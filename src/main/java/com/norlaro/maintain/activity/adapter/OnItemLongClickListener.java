/*
 * The callback that CommentAdapter's shared long-click listener calls with the pressed avatar view
 * and its row position.
 */
package com.norlaro.maintain.activity.adapter;

import android.view.View;

public interface OnItemLongClickListener {
	public void onItemLongClick(View view, int position);
}
