/*
 * Lets the user pick any openable local file through a chooser with request code 1, then closes
 * the upload dialog.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

final class FilePickClickListener2 implements View.OnClickListener {

    final OnlineCompletedActivity activity;

    private final UploadFileDialog dialog;

    FilePickClickListener2(OnlineCompletedActivity activity, UploadFileDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 本地文件
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        } catch (android.content.ActivityNotFoundException ex) {
            // Reached when no app can handle ACTION_GET_CONTENT; the dialog is still dismissed
            // after the toast.
            Toast.makeText(activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
