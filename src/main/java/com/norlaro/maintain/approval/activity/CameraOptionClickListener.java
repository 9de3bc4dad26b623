/*
 * Handles the camera choice in an UploadFileDialog. It names a new image after the current time,
 * asks a camera app to write it into the activity's savePicPath under request code 9, and closes
 * the dialog whether or not the launch succeeded.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraOptionClickListener implements View.OnClickListener {
	private final UploadFileDialog dialog;
	final MyUsualDelActy activity;

	CameraOptionClickListener(MyUsualDelActy activity, UploadFileDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The name is kept on the activity and is built from a millisecond timestamp, giving a
		// name such as 1700000000000.png.
		activity.picName = System.currentTimeMillis() + ".png";
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("output",
					Uri.fromFile(new File(activity.savePicPath, activity.picName)));
			activity.startActivityForResult(intent, 9);
		} catch (SecurityException e) {
			// If the camera may not be used, a toast is shown instead.
			activity.showToast(R.string.camera_has_no_right);
		}
		dialog.dismiss();
	}
}
