/*
 * Opens the camera to take a photo attachment. It names the picture after the current time, asks
 * the camera app to write it into the activity's picture folder with request code 9, and closes
 * the upload dialog.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
    final MyMaintainDatails activity;
    private final UploadFileDialog dialog;

    CameraClickListener(MyMaintainDatails cameraFileActivity, UploadFileDialog cameraFileDialog) {
        this.activity = cameraFileActivity;
        dialog = cameraFileDialog;
    }

    @Override
    public void onClick(View view) {
        // The name is stored on the activity, not in a local, so the file name is still known when
        // the camera returns its result.
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(activity.savePicPath, activity.picName)));
            activity.startActivityForResult(intent, 9);
        } catch (SecurityException e) {
            activity.showToast(R.string.camera_has_no_right);
        }
        // The dialog closes whether or not the camera started, so it never stays open after a tap.
        dialog.dismiss();
    }
}
