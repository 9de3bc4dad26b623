/*
 * The "album" option of UploadFileDialog: launches the system gallery picker filtered to images.
 * The result comes back to the given activity under request code 8.
 */
package com.norlaro.maintain.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;

/**
 * 上传对话框的"相册"一项：从系统相册选图片做附件，结果以请求码 8 返回
 */
public class OpenAlbumListener implements View.OnClickListener {

    final Activity activity;

    private final UploadFileDialog dialog;

    public OpenAlbumListener(Activity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The host's onActivityResult must match request code 8; the picked item's URI arrives as
        // the result intent's data.
        activity.startActivityForResult(intent, 8);
        // The dialog closes right after launching, without waiting for the pick to finish.
        dialog.dismiss();
    }
}
