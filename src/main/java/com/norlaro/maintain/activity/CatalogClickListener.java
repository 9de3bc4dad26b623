/*
 * Handles a tap on a crumb in the folder path bar: it lists that folder's children, colours the
 * tapped crumb green and drops every crumb after it.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ershun.maintain.R;

import java.io.File;

class CatalogClickListener implements View.OnClickListener {
	final FileManagerActivity activity;

	CatalogClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cleanTextColor();
		// Each crumb carries its folder as the view tag.
		File file = (File) v.getTag();
		activity.childFile.clear();
		activity.childFile.addAll(activity.getChildFile(file));
		activity.adapter.notifyDataSetChanged();
		int position = activity.catalogLayout.indexOfChild(v);
		LinearLayout layout = (LinearLayout) activity.catalogLayout
				.getChildAt(position);
		TextView textView = (TextView) layout.getChildAt(0);
		textView.setTextColor(activity.getResources().getColor(
				R.color.text_green));
		// Removing from the end keeps lower indices valid; with crumbs A, B, C, D and B tapped,
		// indices 3 then 2 go, leaving A and B.
		for (int index = activity.catalogLayout.getChildCount() - 1; index > position; index--) {
			activity.catalogLayout.removeViewAt(index);
		}
	}
}
