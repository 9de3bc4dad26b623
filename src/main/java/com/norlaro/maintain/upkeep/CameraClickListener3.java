/*
 * Starts a camera capture into a timestamp-named PNG under the activity's savePicPath, then closes
 * the upload-choice dialog.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraClickListener3 implements View.OnClickListener {
    final UpkeepComplete activity;
    private final UploadFileDialog dialog;

    CameraClickListener3(UpkeepComplete activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The name is stored on the activity before launching the camera so the result handler can
        // find the file the camera writes; millisecond timestamps keep the names distinct across
        // clicks.
        this.activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent photoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra is the standard capture output location, so the camera writes the
            // full image to this file.
            photoIntent.putExtra("output", Uri.fromFile(new File(this.activity.savePicPath, this.activity.picName)));
            // The result comes back to the activity under request code 9, which its result handler
            // must match.
            this.activity.startActivityForResult(photoIntent, 9);
        } catch (SecurityException e) {
            this.activity.showToast(R.string.camera_has_no_right);
        }
        // Runs whether or not the launch threw, so the dialog never stays open after a click.
        this.dialog.dismiss();
    }
}
