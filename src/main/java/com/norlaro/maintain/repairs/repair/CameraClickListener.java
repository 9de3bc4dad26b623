/*
 * Starts the camera to take a repair photo into the activity's picture folder, then closes the
 * upload dialog that the click came from.
 */
package com.norlaro.maintain.repairs.repair;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
    private final UploadFileDialog dialog;

    final RepairDatailsActivity activity;

    CameraClickListener(RepairDatailsActivity activity, UploadFileDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each click gets a new file name built from the current time in milliseconds, such as
        // 1234567890123.png, and stores it on the activity.
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.savePicPath, activity.picName)));
            // The camera's result comes back to the activity under request code 9.
            activity.startActivityForResult(intent, 9);
        }catch (SecurityException e) {
            activity.showToast(R.string.camera_has_no_right);
        }
        // This runs after both success and a SecurityException, so the dialog always closes.
        dialog.dismiss();
    }
}
