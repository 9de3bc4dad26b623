/*
 * Starts the camera for a new maintenance photo and closes the file source dialog.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

/**
 * 点击拍照
 */
class NewUpKeepTakePhotoClickListener implements View.OnClickListener {

    final NewUpKeep activity;
    private final UploadFileDialog dialog;

    NewUpKeepTakePhotoClickListener(NewUpKeep activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The name is the current time in milliseconds plus ".png". It is kept on the activity so
        // the result handling can find the file under savePicPath.
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(activity.savePicPath, activity.picName)));
            // The result comes back to the activity's onActivityResult with request code 9.
            activity.startActivityForResult(takePictureIntent, 9);
        } catch (SecurityException e) {
            activity.showToast(R.string.camera_has_no_right);
        }
        // The dialog closes whether or not the camera could be started.
        dialog.dismiss();
    }
}
