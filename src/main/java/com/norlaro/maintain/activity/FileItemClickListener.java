/*
 * Handles taps in the file browser list. In edit mode a tap toggles the file in the activity's
 * checked set and its row checkbox, and the delete button is enabled only while the set is
 * non-empty. Otherwise a folder is opened by adding a crumb and reloading the list, and a file is
 * opened with FileUtils2 if it still exists.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.adapter.FileViewHolder;
import com.norlaro.maintain.util.FileUtils2;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	final FileManagerActivity activity;

	FileItemClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = (File) activity.adapter.getItem(position);
		if (activity.isEdit) {
			FileViewHolder viewHolder = activity.findPosition(file, activity.catalogList);
			if (activity.checkFile.contains(file)) {
				activity.checkFile.remove(file);
				viewHolder.checkBox.setChecked(false);
			} else {
				activity.checkFile.add(file);
				viewHolder.checkBox.setChecked(true);
			}
			activity.adapter.setCheckedFiles(activity.checkFile);
			// Selecting one file and then tapping it again brings the set back to zero entries,
			// which disables delete.
			if (activity.checkFile.size() > 0)
				activity.deleteTV.setEnabled(true);
			else
				activity.deleteTV.setEnabled(false);
		} else {
			if (file.isDirectory()) {
				activity.cleanTextColor();
				activity.addCataLog(file);
				activity.childFile.clear();
				activity.childFile.addAll(activity.getChildFile(file));
				activity.adapter.notifyDataSetChanged();
			} else {
				File f = new File(file.getPath());
				if (f.exists()) {
					FileUtils2.openFile(f, activity);
				}
			}
		}
	}
}
