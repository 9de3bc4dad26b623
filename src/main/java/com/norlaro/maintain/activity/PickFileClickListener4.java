/*
 * Opens a system chooser for any openable file with request code 1, so the chosen file comes back
 * through the activity's onActivityResult. When no app can handle the intent, a toast asks for a
 * file manager. The upload dialog is dismissed either way.
 */
package com.norlaro.maintain.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.widget.UploadFileDialog;

class PickFileClickListener4 implements View.OnClickListener {

	private final OnlineReceUnderwayActy onlineReceUnderwayActy;
	private final UploadFileDialog dialog;

	PickFileClickListener4(OnlineReceUnderwayActy onlineReceUnderwayActy,
			UploadFileDialog dialog) {
		this.onlineReceUnderwayActy = onlineReceUnderwayActy;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent target = new Intent(Intent.ACTION_GET_CONTENT);
		target.setType("*/*");
		target.addCategory(Intent.CATEGORY_OPENABLE);
		// Create the chooser Intent
		Intent intent = Intent.createChooser(target, "Select a File to Upload");
		try {
			onlineReceUnderwayActy.startActivityForResult(intent,
					1);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(onlineReceUnderwayActy, "Please install a File Manager.",
					Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
