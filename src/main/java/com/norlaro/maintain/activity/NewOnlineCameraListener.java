/*
 * Camera option of the online form's upload dialog. It names the photo from the current time and
 * asks a camera app to save it under savePicPath with that name, then closes the dialog.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class NewOnlineCameraListener implements View.OnClickListener {

    final NewOnlineActivity activity;

    private final UploadFileDialog dialog;

    NewOnlineCameraListener(NewOnlineActivity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.picName = String.valueOf(System.currentTimeMillis()) + ".png";
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.savePicPath, activity.picName)));
            // The photo comes back to the activity under request code 5.
            activity.startActivityForResult(intent, 5);
        } catch (SecurityException e) {
            // A SecurityException from the launch only shows a toast; the dialog is dismissed
            // either way.
            activity.showToast(R.string.camera_has_no_right);
        }
        dialog.dismiss();
    }
}
