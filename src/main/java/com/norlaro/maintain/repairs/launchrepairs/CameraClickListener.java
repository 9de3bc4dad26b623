/*
 * Launches the system camera so the photo is written to a file under the activity's savePicPath,
 * then closes the upload dialog that offered the camera.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
	final LaunchRepairsActivity activity;
	private final UploadFileDialog dialog;

	CameraClickListener(LaunchRepairsActivity activity, UploadFileDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The timestamped name is stored on the activity so it outlives this call, and the same
		// name is used for the capture target file.
		activity.picName = System.currentTimeMillis() + ".png";
		try {
			Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.savePicPath, activity.picName)));
			// Request code 9 is the value the activity receives back in its result callback.
			activity.startActivityForResult(getImageByCamera, 9);
		} catch (SecurityException e) {
			activity.showToast(R.string.camera_has_no_right);
		}
		// The dialog is dismissed whether or not the camera could be launched.
		dialog.dismiss();
	}

}
