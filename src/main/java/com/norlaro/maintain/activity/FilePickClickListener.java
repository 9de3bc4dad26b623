/*
 * Opens a system chooser for any openable file of any MIME type under request code 18, and closes
 * the upload dialog whether or not a picker was found.
 */
package com.norlaro.maintain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

class FilePickClickListener implements View.OnClickListener {
	final EditLogActivity activity;
	private final UploadFileDialog dialog;

	FilePickClickListener(EditLogActivity activity, UploadFileDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent target = new Intent(Intent.ACTION_GET_CONTENT);
		target.setType("*/*");
		target.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			activity.startActivityForResult(
					Intent.createChooser(target, "Select a File to Upload"), 18);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, "Please install a File Manager.",
					Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
