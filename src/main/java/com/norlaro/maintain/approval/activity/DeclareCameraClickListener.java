/*
 * Starts the system camera for the declare screen, asking it to write the photo to a file in the
 * activity's savePicPath, and closes the choice dialog whether or not the camera could start.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class DeclareCameraClickListener implements View.OnClickListener {
    final ApprivalDeclareActivity activity;

    private final UploadFileDialog dialog;

    DeclareCameraClickListener(ApprivalDeclareActivity apprivalDeclareActivity,
        UploadFileDialog uploadFileDialog) {
        super();
        activity = apprivalDeclareActivity;
        dialog = uploadFileDialog;
    }

    @Override
    public void onClick(View view) {
        // The name is the current millisecond count plus .png. It is kept on the activity, so the
        // file name is still known when the camera returns.
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(new File(
                activity.savePicPath, activity.picName)));
            // The result comes back to the activity under request code 9.
            activity.startActivityForResult(intent, 9);
        } catch (SecurityException securityException) {
            activity.showToast(R.string.camera_has_no_right);
        }
        dialog.dismiss();
    }
}
