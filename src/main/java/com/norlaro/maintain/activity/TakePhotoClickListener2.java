/*
 * Starts the camera to take a photo under a new file name, then closes the upload dialog.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class TakePhotoClickListener2 implements OnClickListener {
	final MylogDetailActy activity;
	private final UploadFileDialog dialog;

	TakePhotoClickListener2(MylogDetailActy acty, UploadFileDialog alertDialog) {
		this.activity = acty;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		// The name is the current time in milliseconds plus .png. It is stored in picName before
		// the camera starts, and the output file is that name inside savePicPath, returned under
		// request code 1.
		StringBuilder sb = new StringBuilder(String.valueOf(System
				.currentTimeMillis()));
		sb.append(".png");
		activity.picName = sb.toString();
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(activity.savePicPath, activity.picName)));
			activity.startActivityForResult(intent, 1);
		} catch (SecurityException e) {
			// A SecurityException when starting the camera shows the no-permission toast; the
			// dialog closes either way.
			activity.showToast(R.string.camera_has_no_right);
		}
		dialog.dismiss();
	}
}
