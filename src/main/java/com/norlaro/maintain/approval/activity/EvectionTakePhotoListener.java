/*
 * Starts the system camera for the evection screen when the take-photo option of an
 * UploadFileDialog is chosen. The camera is asked to write the picture to a timestamp-named file
 * under the activity's savePicPath. The dialog is dismissed whether or not the camera could be
 * started.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class EvectionTakePhotoListener implements View.OnClickListener {
    final EvectionDeclareActivity activity;
    private final UploadFileDialog dialog;

    EvectionTakePhotoListener(EvectionDeclareActivity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The name is kept on the activity so the file can be found when the result for request
        // code 9 arrives. For example, millisecond value 123 gives 123.png.
        activity.picName = System.currentTimeMillis() + ".png";
        // 直接调用相机
        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                    .fromFile(new File(activity.savePicPath, activity.picName)));
            activity.startActivityForResult(intent, 9);
        } catch (SecurityException e) {
            activity.showToast(R.string.camera_has_no_right);
        }
        dialog.dismiss();
    }
}
