/*
 * Launches the camera with request code 5 to write a photo into savePicPath, under a name made of
 * the current millisecond time plus .png, and then dismisses the upload dialog.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class TakePictureClickListener implements View.OnClickListener {
    private final UploadFileDialog dialog;

    TakePictureClickListener(OnlineUnderwayActivity activity, UploadFileDialog d) {
        this.activity = activity;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        // The name is stored on the activity before launch so the result handling can locate the
        // file; a time of 1234 ms gives 1234.png.
        this.activity.takePicName = System.currentTimeMillis() + ".png";
        try {
            // 创建捕捉图像目的地Intent的constant值
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(
                            this.activity.savePicPath,
                            this.activity.takePicName)));
            this.activity.startActivityForResult(intent, 5);

        } catch (SecurityException e) {
            this.activity.showToast(R.string.camera_has_no_right);
        }
        dialog.dismiss();
    }

    final OnlineUnderwayActivity activity;
}
