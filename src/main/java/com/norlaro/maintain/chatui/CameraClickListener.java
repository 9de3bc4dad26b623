/*
 * Handles the camera choice of the upload dialog. It names a new photo after the current time in
 * milliseconds and asks the system camera to write it into the activity's picture folder under
 * request code 5. It shows a toast when that is refused, then closes the dialog.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
	final GroupFileActy activity;
	private final UploadFileDialog dialog;
	CameraClickListener(GroupFileActy activity, UploadFileDialog dialog){
		this.activity= activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// picName is kept on the activity so the result handler can find the same file; a time of
		// 1234 ms gives 1234.png.
		activity.picName = System.currentTimeMillis() + ".png";
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(activity.savePicPath, activity.picName)));
			activity.startActivityForResult(intent, 5);
		} catch (SecurityException e) {
			activity.showToast(R.string.camera_has_no_right);
		}
		dialog.dismiss();
	}
}
