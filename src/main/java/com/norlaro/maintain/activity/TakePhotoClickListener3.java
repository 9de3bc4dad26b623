/*
 * Launches the camera to take a photo for upload. The image is saved as a PNG named after the
 * current millisecond, inside savePicPath. The result returns with request code 5, and the upload
 * dialog is dismissed afterwards.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class TakePhotoClickListener3 implements View.OnClickListener {
    
    final OnlineEditActivity activity;
    private final UploadFileDialog dialog;

    TakePhotoClickListener3(OnlineEditActivity acty, UploadFileDialog dialog) {
        this.activity = acty;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // picName is stored on the activity before launch, so the result handling can find the
        // file; 1234567890123 becomes "1234567890123.png".
        this.activity.picName =  System.currentTimeMillis() + ".png";
        try {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra tells the camera to write the image to this file, not to return a
            // thumbnail.
            cameraIntent.putExtra("output", Uri.fromFile(new File(activity.savePicPath, activity.picName)));
            this.activity.startActivityForResult(cameraIntent, 5);
        } catch (SecurityException e) {
            this.activity.showToast(R.string.camera_has_no_right);
        }
        this.dialog.dismiss();
    }
}
