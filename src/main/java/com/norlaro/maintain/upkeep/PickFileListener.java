package com.norlaro.maintain.upkeep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;

/**
 * Closes the dialog and opens the system file chooser for any file type. The result comes back
 * under request code 8, the activity's FILE_SELECT_CODE.
 */
class PickFileListener implements View.OnClickListener {
    final Activity activity;
    private final UploadFileDialog dialog;

    PickFileListener(Activity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.choose_file)), 8);
    }
}
