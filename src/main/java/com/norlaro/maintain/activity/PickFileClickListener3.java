/*
 * Opens the system chooser to pick any openable file of any type for upload. The result comes back
 * to the activity with request code 1. The upload dialog is dismissed whether or not a picker
 * could be launched.
 */
package com.norlaro.maintain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

class PickFileClickListener3 implements View.OnClickListener {
    final OnlineEditActivity activity;
    private final UploadFileDialog dialog;

    PickFileClickListener3(OnlineEditActivity acty, UploadFileDialog dialog) {
        this.activity = acty;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        // The wildcard type lets the picker offer files of any kind.
        intent.setType("*/*");
        // The OPENABLE category limits the choices to content that can be opened as a stream.
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            // Request code 1 is what the activity's result handling sees for this picker.
            this.activity.startActivityForResult (Intent.createChooser(intent, "Select a File to Upload"), 1);
        }
        catch (ActivityNotFoundException ex) {
            // Shown when no app can handle GET_CONTENT; the dialog is still dismissed below.
            Toast.makeText(this.activity, "Please install a File Manager.",  Toast.LENGTH_SHORT).show();
        }
        this.dialog.dismiss();
    }
}
