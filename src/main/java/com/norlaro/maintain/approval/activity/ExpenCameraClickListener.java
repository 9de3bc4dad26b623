/*
 * Launches the camera from the reimbursement upload dialog with request code 9, asking it to write
 * the photo into savePicPath under a name made from the current time.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class ExpenCameraClickListener implements View.OnClickListener {
	final MyExpenDelActy activity;
	private final UploadFileDialog dialog;
	
	ExpenCameraClickListener(MyExpenDelActy activity, UploadFileDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Kept on the activity, not in a local, so the name outlives this click; a time of
		// 1234567890123 ms gives 1234567890123.png.
		activity.picName = System.currentTimeMillis() + ".png";
		try {
			Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(activity.savePicPath, activity.picName)));
			activity.startActivityForResult(cameraintent, 9);
		} catch (SecurityException e) {
			activity.showToast(R.string.camera_has_no_right);
		}
		// Runs after the try, so the dialog closes even when starting the camera throws
		// SecurityException.
		dialog.dismiss();
	}	
}
