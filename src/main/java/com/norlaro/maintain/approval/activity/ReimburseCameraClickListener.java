/*
 * Launches the system camera for the reimbursement screen with a file in savePicPath as the output
 * target. It then closes the upload dialog whether or not the camera could start.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class ReimburseCameraClickListener implements View.OnClickListener {
    final ApprovalReimbursementActivity activity;

    private final UploadFileDialog dialog;

    ReimburseCameraClickListener(
        ApprovalReimbursementActivity approvalReimbursementActivity,
        UploadFileDialog uploadFileDialog) {
        super();
        activity = approvalReimbursementActivity;
        dialog = uploadFileDialog;
    }

    @Override
    public void onClick(View view) {
        // Named from the current millisecond count and kept on the activity, so the same file name
        // is known when the camera returns.
        activity.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(new File(
                activity.savePicPath, activity.picName)));
            // The result is delivered to the activity under request code 9.
            activity.startActivityForResult(intent, 9);
        } catch (SecurityException securityException) {
            activity.showToast(R.string.camera_has_no_right);
        }
        dialog.dismiss();
    }
}
