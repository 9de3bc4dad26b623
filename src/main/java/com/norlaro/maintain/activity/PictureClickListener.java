/*
 * Opens the system picker for an external-storage image when the attachment dialog's picture row
 * is tapped, then closes the dialog.
 */
package com.norlaro.maintain.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

/**
 * 附件对话框的"图片"一行：从图库选一张图片。结果与选文件共用请求码 18，
 * 由 onActivityResult 取出路径后走重命名和上传。
 */
class PictureClickListener implements View.OnClickListener {

    final Activity activity;

    private final UploadFileDialog dialog;

    PictureClickListener(Activity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // If no app handles ACTION_PICK, startActivityForResult throws ActivityNotFoundException,
        // which becomes a toast instead of a crash.
        try {
            activity.startActivityForResult(intent, 18);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "Please install a Gallery.", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed in both cases, whether or not a picker opened.
        dialog.dismiss();
    }
}
