/*
 * Opens the system camera from the upload dialog and asks it to write the photo to a
 * timestamp-named PNG under the activity's savePicPath, then closes the dialog.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

final class CameraClickListener2 implements View.OnClickListener {

    final OnlineCompletedActivity activity;

    private final UploadFileDialog dialog;

    CameraClickListener2(OnlineCompletedActivity activity, UploadFileDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 调取系统相机
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.savePicPath, activity.picName)));
            // picName stays on the activity, and request code 5 identifies this result when it
            // comes back to the activity.
            activity.startActivityForResult(intent, 5);
        } catch (SecurityException e) {
            activity.showToast(R.string.camera_has_no_right);
        }
        // The dialog is dismissed even when starting the camera throws SecurityException.
        dialog.dismiss();
    }
}
