/*
 * Camera option of the new-log upload dialog. It names the photo from the current time and asks a
 * camera app to write it into savePicPath under that name. The dialog is closed whether or not the
 * launch worked.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class NewLogCameraListener implements View.OnClickListener {

    final NewLogActivity activity;

    private final UploadFileDialog dialog;

    NewLogCameraListener(NewLogActivity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 设置保存路径和图片名称
        activity.picName = String.valueOf(System.currentTimeMillis()) + ".png";
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定存储路径，这样就可以保存原图了
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.savePicPath, activity.picName)));
            // The photo's result returns to the activity under request code 5.
            activity.startActivityForResult(intent, 5);
        } catch (SecurityException e) {
            // If the launch throws SecurityException, only a toast is shown, and the dialog below
            // still closes.
            activity.showToast(R.string.camera_has_no_right);
        }
        dialog.dismiss();
    }
}
