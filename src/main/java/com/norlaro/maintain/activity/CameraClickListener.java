/*
 * Launches the camera to save a new photo into the activity's savePicPath, then closes the upload
 * dialog whether or not the launch succeeded.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
	final EditLogActivity activity;
	private final UploadFileDialog dialog;

	CameraClickListener(EditLogActivity activity, UploadFileDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The name is stored on the activity rather than in a local, so it outlives this click; a
		// clock value of 1234 gives "1234.png".
		activity.picName = System.currentTimeMillis() + ".png";
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output",
					Uri.fromFile(new File(activity.savePicPath, activity.picName)));
			activity.startActivityForResult(intent, 5);
		} catch (SecurityException ex) {
			activity.showToast(R.string.camera_has_no_right);
		}
		dialog.dismiss();
	}
}
