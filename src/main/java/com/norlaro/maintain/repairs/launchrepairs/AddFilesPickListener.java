/*
 * Upload-dialog click handler that dismisses the dialog and starts the gallery picker for images
 * only. The chosen image's Uri returns to the given activity's onActivityResult under request code
 * 8.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;

/**
 * 上传对话框的"相册"一项：关闭对话框，从系统相册选一张图片做附件，结果以请求码 8（FILE_SELECT_CODE）返回
 */
class AddFilesPickListener implements View.OnClickListener {
	final Activity activity;
	private final UploadFileDialog dialog;

	AddFilesPickListener(Activity activity, UploadFileDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 8);
	}
}
