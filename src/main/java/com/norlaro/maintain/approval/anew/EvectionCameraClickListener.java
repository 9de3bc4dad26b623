/*
 * Opens the system camera so that the photo is written to a file named from the current time in
 * activity.savePicPath. The result comes back to EvectionActivity under request code 9.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

/**
 * 拍照监听事件
 */
class EvectionCameraClickListener implements View.OnClickListener {
    final EvectionActivity activity;
	private final UploadFileDialog dialog;

    EvectionCameraClickListener(EvectionActivity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Stored on the activity before launching, so that the result handler can rebuild the same
		// path, for example 1700000000000.png inside savePicPath.
		activity.picName = System.currentTimeMillis() + ".png";
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.savePicPath, activity.picName)));
			// If the camera cannot be opened for lack of permission, a toast is shown instead; the
			// picker dialog is dismissed either way.
			activity.startActivityForResult(intent, 9);
		} catch (SecurityException e) {
			activity.showToast(R.string.camera_has_no_right);
		}
        
		dialog.dismiss();
	}
}
