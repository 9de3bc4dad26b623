/*
 * Opens the system gallery to pick an avatar image with request code 2. It first sets picName to
 * the current millisecond count plus .png, and closes the chooser dialog after launching the
 * gallery.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PickImageClickListener implements View.OnClickListener {

	PickImageClickListener(PersonalDataActy personalDataActy) {
		outer = personalDataActy;
	}

	final PersonalDataActy outer;

	@Override
	public void onClick(View v) {
		// 进入到系统相册头像选择界面
		outer.picName = System.currentTimeMillis() + ".png";
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		outer.startActivityForResult(intent, 2);
		outer.dialog.dismiss();
	}

}
