/*
 * Launches the system camera from the upload dialog and asks it to write the photo to a file under
 * the activity's savePicPath. The dialog closes whether or not the launch worked.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraClickListener2 implements View.OnClickListener {
    final UpkeekBreakOff activity;
    private final UploadFileDialog dialog;

    CameraClickListener2(UpkeekBreakOff upkeekBreakOff, UploadFileDialog uploadFileDialog) {
        this.activity = upkeekBreakOff;
        this.dialog = uploadFileDialog;
    }

    @Override
    public void onClick(View view) {
        // Stored on the activity rather than locally so it outlives this click. A millisecond
        // timestamp keeps names distinct between shots; for example, a time of 1234 gives
        // 1234.png.
        this.activity.picName = (System.currentTimeMillis() + ".png");
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(new File(this.activity.savePicPath, this.activity.picName)));
            this.activity.startActivityForResult(intent, 9);
        } catch (SecurityException e) {
            this.activity.showToast(R.string.camera_has_no_right);
        }
        this.dialog.dismiss();
    }
}
