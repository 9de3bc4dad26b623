/*
 * Click handler in the upload dialog that launches the camera to save a picture under
 * TaskDatailsActivity's savePicPath, then closes the dialog.
 */
package com.norlaro.maintain.repairs.task;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class PhotoCaptureClickListener implements View.OnClickListener {

    final TaskDatailsActivity activity;
    private final UploadFileDialog dialog;

    PhotoCaptureClickListener(TaskDatailsActivity activity, UploadFileDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // The name is the current time in milliseconds plus ".png". It is stored on the activity,
        // and the same name builds the output file handed to the camera.
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.savePicPath, activity.picName)));
            // Request code 9 returns the camera result to TaskDatailsActivity's onActivityResult.
            activity.startActivityForResult(intent, 9);
        } catch (SecurityException ex) {
            // If launching the camera throws SecurityException, a toast is shown instead, and the
            // dialog is dismissed in either case.
            activity.showToast(R.string.camera_has_no_right);
        }
        dialog.dismiss();
    }
}
