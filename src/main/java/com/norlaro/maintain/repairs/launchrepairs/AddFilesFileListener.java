/*
 * Upload-dialog click handler that dismisses the dialog and starts a titled system chooser for any
 * file type. The picked Uri comes back to the given activity's onActivityResult under request code
 * 8.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

/**
 * 上传对话框的"文件"一项：关闭对话框，打开系统文件选择器选任意文件做附件，结果以请求码 8（FILE_SELECT_CODE）返回
 */
class AddFilesFileListener implements View.OnClickListener {
	final Activity activity;
	private final UploadFileDialog dialog;

	AddFilesFileListener(Activity activity, UploadFileDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.repairs_choose_file)), 8);
	}
}
