/*
 * Opens the system chooser for any openable file type so the user can pick one to upload, then
 * closes the upload dialog.
 */
package com.norlaro.maintain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

class PickFileClickListener2 implements OnClickListener {
	final MylogDetailActy activity;
	private final UploadFileDialog dialog;

	PickFileClickListener2(MylogDetailActy acty, UploadFileDialog alertDialog) {
		this.activity = acty;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*"); // 设置类型
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			// The pick comes back to the screen's onActivityResult under request code 18. With no
			// app for ACTION_GET_CONTENT, a toast asks for a file manager instead, and the dialog
			// is dismissed either way.
			activity.startActivityForResult(Intent.createChooser(intent,
					"Select a File to Upload"), 18);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, "Please install a File Manager.",
					Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
