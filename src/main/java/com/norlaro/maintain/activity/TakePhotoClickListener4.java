/*
 * Starts the camera with request code 5 and tells it to write the image to savePicPath under a new
 * file name. The name is the current time in milliseconds plus ".png", kept in takePicName. A
 * SecurityException shows a permission toast, and the dialog closes either way.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class TakePhotoClickListener4 implements View.OnClickListener {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;
	private final UploadFileDialog dialog;

	TakePhotoClickListener4(OnlineReceUnderwayActy onlineReceUnderwayActy,
			UploadFileDialog dialog) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The name is stored on the activity before launch, so it is still there when the camera
		// result comes back.
		onlineReceUnderwayActy.takePicName = System.currentTimeMillis() + ".png";
		try {
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentFromCapture.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(onlineReceUnderwayActy.savePicPath,
							onlineReceUnderwayActy.takePicName)));
			onlineReceUnderwayActy.startActivityForResult(intentFromCapture,
					5);
		} catch (SecurityException e) {
			onlineReceUnderwayActy.showToast(R.string.camera_has_no_right);
		}
		dialog.dismiss();
	}
}
