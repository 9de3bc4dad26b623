/*
 * Opens the system camera so the photo is written to a file named by the current time in
 * milliseconds under MyGmActivity.savePicPath, then closes the upload dialog.
 */
package com.norlaro.maintain.approval.anew;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class MyGmCameraClickListener implements  View.OnClickListener {

    final MyGmActivity activity;
    private final UploadFileDialog dialog;
    MyGmCameraClickListener(MyGmActivity myGmActivity, UploadFileDialog uploadFileDialog) {
        activity = myGmActivity;
        dialog = uploadFileDialog;
    }
    public void onClick(View v) {
        // The name is stored on the activity before the intent is built, and stays set even when
        // the camera cannot be started.
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            // The output extra points the camera app at that file, and request code 9 is used when
            // the camera starts.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(new File(activity.savePicPath, activity.picName)));
            activity.startActivityForResult(intent, 9);
        }
        catch (SecurityException securityException) {
            // A SecurityException from starting the camera shows a no-permission toast; the dialog
            // is dismissed below either way.
            activity.showToast(R.string.camera_has_no_right);
        }
        dialog.dismiss();
    }

}
