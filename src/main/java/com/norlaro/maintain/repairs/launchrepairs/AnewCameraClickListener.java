/*
 * Camera button of the upload dialog on AnewLaunchRepairsActivity: it stores a
 * millisecond-timestamp .png name in the activity's picName and starts the system camera with that
 * file under savePicPath as its output.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class AnewCameraClickListener implements View.OnClickListener {
    final AnewLaunchRepairsActivity activity;
    private final UploadFileDialog dialog;

    AnewCameraClickListener(AnewLaunchRepairsActivity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.savePicPath,
                    activity.picName)));
            // The camera result reaches the activity's onActivityResult with request code 9.
            activity.startActivityForResult(intent, 9);
        } catch (SecurityException se) {
            activity.showToast(R.string.camera_has_no_right);
        }
        // Runs both when the camera starts and when a SecurityException was caught.
        dialog.dismiss();
    }
}
