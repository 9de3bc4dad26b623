/*
 * Gallery button of the upload dialog: runs the activity's folderScan on savePicPath, opens
 * PickPhotoActivity and closes the dialog.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.photo.ui.PickPhotoActivity;
import com.norlaro.maintain.widget.UploadFileDialog;

class PickPhotoClickListener implements View.OnClickListener {
    final LaunchRepairsActivity activity;
    private final UploadFileDialog dialog;

    PickPhotoClickListener(LaunchRepairsActivity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.folderScan(activity.savePicPath);
        Intent intent = new Intent(activity, PickPhotoActivity.class);
        intent.putExtra("chat_user_id", "www");
        // Started with startActivity, so the picker sends no result back to onActivityResult.
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
