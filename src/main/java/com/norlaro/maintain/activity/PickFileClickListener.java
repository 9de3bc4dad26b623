/*
 * Opens the system content picker for any openable file type, then closes the upload dialog.
 */
package com.norlaro.maintain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

class PickFileClickListener implements android.view.View.OnClickListener{
    final LogDetilsActivity logDetailsActivity;
    private final UploadFileDialog popupWindow; 
    PickFileClickListener(LogDetilsActivity logDetailsActivity,UploadFileDialog uploadFileDialog){
        this.logDetailsActivity = logDetailsActivity;
        popupWindow = uploadFileDialog;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // The chosen file returns to LogDetilsActivity with request code 1.
            logDetailsActivity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
        } catch (ActivityNotFoundException ex) {
            // When no app can handle the intent, a short toast is shown and the exception goes no
            // further.
            Toast.makeText(logDetailsActivity, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed whether or not the picker opened.
        popupWindow.dismiss();
    }
}
