/*
 * Handles the camera choice in the upload dialog. It names a new picture after the current time,
 * asks a camera app to write it into the activity's picture folder, and then closes the dialog.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraClickListener3 implements View.OnClickListener {
	final AnewLaunchRepairsActivity activity;
    private final UploadFileDialog dialog;
    
    CameraClickListener3(AnewLaunchRepairsActivity activity,UploadFileDialog dialog) {
	   this.activity = activity;
	   this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		// Stored on the activity next to savePicPath, and the output file below is built from
		// both. A millisecond timestamp keeps successive shots from sharing a name.
		activity.picName = System.currentTimeMillis() + ".png";
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(activity.savePicPath, activity.picName)));
			// The request code 20 identifies this request when the camera result comes back to the
			// activity.
			activity.startActivityForResult(intent, 20);
		} catch (SecurityException e) {
			activity.showToast(R.string.camera_has_no_right);
		}
		dialog.dismiss();
	}
}
