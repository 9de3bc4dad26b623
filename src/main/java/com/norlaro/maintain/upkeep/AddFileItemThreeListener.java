package com.norlaro.maintain.upkeep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;

/**
 * Closes the dialog and opens the gallery to pick an image. The result comes back under request
 * code 8, the activity's FILE_SELECT_CODE, and is handled like a chosen file.
 */
class AddFileItemThreeListener implements View.OnClickListener {
    final Activity activity;
    private final UploadFileDialog dialog;

    AddFileItemThreeListener(Activity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 8);
    }
}
