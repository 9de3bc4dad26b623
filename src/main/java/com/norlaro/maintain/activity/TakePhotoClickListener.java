/*
 * Launches the camera to save a photo into savePicPath under a timestamp-based name, then closes
 * the upload dialog.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class TakePhotoClickListener implements android.view.View.OnClickListener{
    final LogDetilsActivity logDetailsActivity;
    private final UploadFileDialog popupWindow;
    TakePhotoClickListener(LogDetilsActivity logDetailsActivity,UploadFileDialog uploadFileDialog){
        this.logDetailsActivity = logDetailsActivity;
        popupWindow = uploadFileDialog;
    }
    @Override
    public void onClick(View v) {
        // The name is kept on the activity rather than locally, so it outlives this call. A clock
        // of 1700000000000 ms gives "1700000000000.png".
        logDetailsActivity.picName = System.currentTimeMillis() + ".png";

        try {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(logDetailsActivity.savePicPath, logDetailsActivity.picName)));
            // The photo returns with request code 5. A SecurityException from the launch shows the
            // camera_has_no_right toast instead.
            logDetailsActivity.startActivityForResult(intent, 5);
        } catch (SecurityException e) {
            logDetailsActivity.showToast(R.string.camera_has_no_right);
        }
        popupWindow.dismiss();
    }
}
