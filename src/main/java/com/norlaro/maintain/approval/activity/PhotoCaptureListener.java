/*
 * Camera option of the upload dialog for `ApprovalLeaveActivity`. It names the picture from the
 * current millisecond count plus `.png`, stores that name on the activity, and starts the camera
 * with request code 9.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class PhotoCaptureListener implements View.OnClickListener {
    final ApprovalLeaveActivity activity;
    private final UploadFileDialog dialog;

    PhotoCaptureListener(ApprovalLeaveActivity activity, UploadFileDialog dialog) {
        this.activity=activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes straight to `savePicPath` plus `picName`, which is where the
            // activity looks for the picture when the result arrives.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.savePicPath, activity.picName)));
            activity.startActivityForResult(intent, 9);
        } catch (SecurityException e){
            activity.showToast(R.string.camera_has_no_right);
        }
        // Runs whether or not the camera started, so the dialog closes even after the permission
        // toast.
        dialog.dismiss();
    }
}
