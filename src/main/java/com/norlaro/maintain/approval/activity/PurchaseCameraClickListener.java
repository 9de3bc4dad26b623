/*
 * Starts the camera from the upload dialog of the purchase detail screen. It asks the camera to
 * write the photo into the activity's savePicPath under a time-based name, then closes the dialog
 * in every case.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class PurchaseCameraClickListener implements View.OnClickListener {

    final MyPurDeclDetails activity;
    private final UploadFileDialog dialog;

    PurchaseCameraClickListener(MyPurDeclDetails activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The name is kept on the activity rather than in a local, so the activity still holds it
        // when the camera result arrives. For example, a clock reading of 1234 ms gives
        // "1234.png".
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(activity.savePicPath, activity.picName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            // The result comes back to the activity with request code 9.
            activity.startActivityForResult(intent, 9);
        } catch (SecurityException e) {
            // When the camera cannot be started for lack of permission, a toast is shown instead.
            // The dialog is still dismissed below.
            activity.showToast(R.string.camera_has_no_right);
        }
        dialog.dismiss();
    }
}
