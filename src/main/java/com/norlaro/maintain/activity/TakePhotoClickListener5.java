/*
 * Starts the camera for a new avatar photo and writes the photo under PersonalDataActy's
 * savePicPath, in a file named after the current time in milliseconds.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.ershun.maintain.R;

import java.io.File;

/**
 * 头像拍照：照片存到savePicPath/picName，返回后由onActivityResult(TakePhoto)裁剪
 */
class TakePhotoClickListener5 implements View.OnClickListener {

	TakePhotoClickListener5(PersonalDataActy personalDataActy) {
		outer = personalDataActy;
	}

	final PersonalDataActy outer;

	@Override
	public void onClick(View v) {
		// The name is stored on the activity before the camera starts, because the result handler
		// needs the same name to find the photo.
		outer.picName = System.currentTimeMillis() + ".png";
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(outer.savePicPath, outer.picName)));
			outer.startActivityForResult(intent, PersonalDataActy.TakePhoto);
		} catch (SecurityException e) {
			outer.showToast(R.string.camera_has_no_right);
		}
		outer.dialog.dismiss();
	}
}
