/*
 * Camera option of the upload dialog: it names the photo by the current milliseconds and asks a
 * camera app to save it under savePicPath, then dismisses the dialog.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class GmCameraClickListener implements View.OnClickListener {
	final GmActivity activity;
	private final UploadFileDialog dialog;

	GmCameraClickListener(GmActivity activity, UploadFileDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The name is stored on the activity before launching, so it is still there after the
		// camera returns.
		activity.picName = System.currentTimeMillis() + ".png";
		try {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					activity.savePicPath, activity.picName)));
			// The result comes back to the activity's onActivityResult with request code 9.
			activity.startActivityForResult(i, 9);
		} catch (SecurityException e) {
			activity.showToast(R.string.camera_has_no_right);
		}
		dialog.dismiss();
	}
}
