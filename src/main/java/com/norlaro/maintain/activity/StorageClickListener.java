/*
 * Returns the file browser to the external storage root: it clears all crumbs, lists the root's
 * children, refreshes the adapter and colours the storage label green.
 */
package com.norlaro.maintain.activity;

import android.os.Environment;
import android.view.View;

import com.ershun.maintain.R;

import java.io.File;

class StorageClickListener implements View.OnClickListener {
	final FileManagerActivity activity;

	StorageClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every crumb is removed, unlike a crumb tap, which keeps the tapped one.
		activity.catalogLayout.removeAllViews();
		activity.childFile.clear();
		File file = Environment.getExternalStorageDirectory();
		activity.childFile.addAll(activity.getChildFile(file));
		activity.adapter.notifyDataSetChanged();
		activity.stroageText.setTextColor(activity.getResources().getColor(
				R.color.text_green));
	}
}
