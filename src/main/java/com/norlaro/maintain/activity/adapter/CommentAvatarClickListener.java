/*
 * Opens ViewPersonIm for the user who wrote a comment, passing that user's id under the extra key
 * "data"; a new instance is made for each bound row.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.activity.ViewPersonIm;
import com.norlaro.maintain.bean.CommentItem;

class CommentAvatarClickListener implements View.OnClickListener {
	private final CommentItem item;
	final CommentAdapter adapter;

	CommentAvatarClickListener(CommentAdapter adapter, CommentItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// 查看个人动态
		Intent intent =new Intent(adapter.context,ViewPersonIm.class);
		intent.putExtra("data", item.getUser().getId());
		adapter.context.startActivity(intent);
	}
}
