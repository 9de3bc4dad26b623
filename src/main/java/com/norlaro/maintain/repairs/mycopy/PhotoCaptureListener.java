/*
 * Starts the camera from the upload dialog and tells it where to save the photo.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

/**
 * Dialog中照相按钮的监听器
 * */
class PhotoCaptureListener implements View.OnClickListener {

	final CopyDatailsActivity activity;
	private final UploadFileDialog dialog;

	PhotoCaptureListener(CopyDatailsActivity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v) {
		// A millisecond timestamp gives each shot its own name, such as 1500000000000.png. It is
		// kept on the activity with savePicPath to find the file later.
		activity.picName = System.currentTimeMillis() + ".png";
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(activity.savePicPath, activity.picName)));
			// The picture returns through the activity's onActivityResult with request code 9.
			activity.startActivityForResult(intent, 9);
		} catch (SecurityException e) {
			activity.showToast(R.string.camera_has_no_right);
		}
		// The dialog closes whether the camera started or permission was refused.
		dialog.dismiss();
	}
}
