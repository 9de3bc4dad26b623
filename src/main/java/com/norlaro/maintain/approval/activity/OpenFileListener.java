/*
 * The "file" option of UploadFileDialog: opens a chooser for any openable file type and returns
 * the result under request code 8. This is the same code the album option uses, so a host can
 * handle both in one branch. If no app can handle the request, a toast is shown instead.
 */
package com.norlaro.maintain.approval.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

/**
 * 上传对话框的"文件"一项：选任意可打开的文件做附件，结果以请求码 8 返回
 */
public class OpenFileListener implements View.OnClickListener {

    final Activity activity;

    private final UploadFileDialog dialog;

    public OpenFileListener(Activity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE restricts results to URIs that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(intent,
                    activity.getString(R.string.approval_choose_file)), 8);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, R.string.approval_no_file_manager, Toast.LENGTH_SHORT).show();
        }
        // Dismissed in both outcomes, whether or not a picker was started.
        dialog.dismiss();
    }
}
