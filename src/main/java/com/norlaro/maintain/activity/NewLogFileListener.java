/*
 * File option of the new-log upload dialog: it opens a chooser for any openable file type and
 * always dismisses the dialog afterwards.
 */
package com.norlaro.maintain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

class NewLogFileListener implements View.OnClickListener {

    final NewLogActivity activity;

    private final UploadFileDialog dialog;

    NewLogFileListener(NewLogActivity activity, UploadFileDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // The picked file comes back to the activity under request code 2.
            activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 2);
        } catch (ActivityNotFoundException ex) {
            // ActivityNotFoundException means no app can handle the picker, so only a toast is
            // shown.
            Toast.makeText(activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
