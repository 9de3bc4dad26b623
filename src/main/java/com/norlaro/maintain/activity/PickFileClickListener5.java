/*
 * Opens a system chooser for any openable file type with request code 1, then dismisses the upload
 * dialog whether or not an app was found.
 */
package com.norlaro.maintain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

class PickFileClickListener5 implements View.OnClickListener {
  private final UploadFileDialog dialog;

  PickFileClickListener5(OnlineUnderwayActivity activity, UploadFileDialog d) {
    this.activity = activity;
    this.dialog = d;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("*/*");
    intent.addCategory(Intent.CATEGORY_OPENABLE);

    try {
      // The activity's result handling must match request code 1 to receive the picked file.
      this.activity.startActivityForResult(
              Intent.createChooser(intent, "Select a File to Upload"),
              1);
    } catch (ActivityNotFoundException ex) {
      // Shown when no installed app handles GET_CONTENT.
      Toast.makeText(this.activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
    }
    dialog.dismiss();
  }

  final OnlineUnderwayActivity activity;
}
