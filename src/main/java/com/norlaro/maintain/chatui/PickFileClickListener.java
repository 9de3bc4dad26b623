/*
 * Handles the image choice in the upload dialog by opening the system gallery picker for images;
 * the chosen image comes back to GroupFileActy under request code 2, and the dialog closes in
 * every case.
 */
package com.norlaro.maintain.chatui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

/**
 * 上传文件对话框的“图片”一项：从相册选一张图片，结果和选文件一样处理
 */
class PickFileClickListener implements View.OnClickListener {
	final GroupFileActy activity;
	private final UploadFileDialog dialog;

	PickFileClickListener(GroupFileActy activity, UploadFileDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		try {
			// 2：GroupFileActy 里选文件的请求码，结果按选文件处理
			activity.startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
		}
		// Runs after both the started picker and the no-gallery toast, so the dialog never stays
		// open behind either.
		dialog.dismiss();
	}
}
