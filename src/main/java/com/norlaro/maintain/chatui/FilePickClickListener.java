/*
 * Handles the choose-file option of the upload dialog. It opens a chooser for any openable content
 * under request code 2, which the activity's result handler receives. It shows a toast when no app
 * can handle the request, then dismisses the dialog.
 */
package com.norlaro.maintain.chatui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

class FilePickClickListener implements View.OnClickListener {
	final GroupFileActy activity;
	private final UploadFileDialog dialog;
	FilePickClickListener(GroupFileActy activity, UploadFileDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*"); //所有文件类型
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 2);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
