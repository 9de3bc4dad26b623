/*
 * The gallery choice of the upload dialog. It scans the activity's picture folder, opens
 * PickPhotoActivity and closes the dialog.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.photo.ui.PickPhotoActivity;
import com.norlaro.maintain.widget.UploadFileDialog;

class PickPhotoClickListener2 implements View.OnClickListener {
	final AnewLaunchRepairsActivity activity;
    private final UploadFileDialog dialog;
    
    PickPhotoClickListener2(AnewLaunchRepairsActivity activity,UploadFileDialog dialog) {
	   this.activity = activity;
	   this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		activity.folderScan(activity.savePicPath);
		Intent intent = new Intent(activity, PickPhotoActivity.class);
		intent.putExtra("chat_user_id", "www");
		// Started without a request code, so no result returns to this activity through
		// onActivityResult.
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
