/*
 * Starts the system camera from the upload dialog so that the photo is written to a new file under
 * the screen's savePicPath. The file name is stored in underWay.picName before the intent is
 * built, so the result for request code 9 can locate the picture.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

import java.io.File;

class CameraClickListener implements View.OnClickListener {

    final IStartUpUnderWay underWay;

    private final UploadFileDialog dialog;

    CameraClickListener(IStartUpUnderWay underWay, UploadFileDialog dialog) {

        this.underWay = underWay;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The name is the current milliseconds plus .png, for example 1700000000000.png.
        underWay.picName = System.currentTimeMillis() + ".png";
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(underWay.savePicPath,underWay.picName)));
            underWay.startActivityForResult(intent, 9);
        } catch (SecurityException e) {
            underWay.showToast(R.string.camera_has_no_right);
        }
        dialog.dismiss();
    }
}
