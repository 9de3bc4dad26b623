/*
 * Handles the camera choice in the upload dialog. It names a new photo file from the current time,
 * asks a camera app to write the picture there, and closes the dialog whether or not the launch
 * succeeded.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraClickListener4
implements View.OnClickListener {
    final UpkeepToConfirm activity;
    private final UploadFileDialog dialog;

    CameraClickListener4(UpkeepToConfirm upkeepToConfirm, UploadFileDialog uploadFileDialog) {
        this.activity = upkeepToConfirm;
        this.dialog = uploadFileDialog;
    }

    @Override
    public void onClick(View view) {
        // The name is the epoch milliseconds plus ".png", so 12345 gives "12345.png". It is stored
        // on the activity next to savePicPath, which together form the output path.
        this.activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(new File(this.activity.savePicPath, this.activity.picName)));
            this.activity.startActivityForResult(intent, 9);
        }
        catch (SecurityException securityException) {
            this.activity.showToast(R.string.camera_has_no_right);
        }
        this.dialog.dismiss();
    }
}
