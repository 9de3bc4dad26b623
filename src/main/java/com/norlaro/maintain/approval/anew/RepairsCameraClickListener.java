/*
 * Opens the camera from RepairsActivity's upload dialog. picName is set to the current millisecond
 * time plus ".png". The camera is told to write the photo to that file under savePicPath.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class RepairsCameraClickListener implements View.OnClickListener {
  final RepairsActivity activity;
  private final UploadFileDialog photoDialog;

  RepairsCameraClickListener(RepairsActivity activity, UploadFileDialog photoDialog) {
    this.activity = activity;
    this.photoDialog = photoDialog;
  }

  @Override
  public void onClick(View v) {
    // Kept on the activity so the photo's path is still known when the camera returns.
    activity.picName = System.currentTimeMillis() + ".png";
    try {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      // "output" is the standard extra naming where the camera app saves the full-size picture.
      intent.putExtra("output",
          Uri.fromFile(new File(activity.savePicPath, activity.picName)));
      activity.startActivityForResult(intent, 9);
    } catch (SecurityException e) {
      activity.showToast(R.string.camera_has_no_right);
    }
    // Runs after the try/catch, so the dialog closes either way.
    photoDialog.dismiss();
  }
}
