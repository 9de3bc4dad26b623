/*
 * Asks for camera permission on the home activity with request code 1, so the answer arrives in
 * that activity's permission-result callback under code 1.
 */
package com.norlaro.maintain.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

class CameraPermissionTask implements Runnable{

    final MaintainHomeActivity activity;

	CameraPermissionTask(MaintainHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Nothing is requested when the permission is already granted.
		if (ContextCompat.checkSelfPermission(activity,
				Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity,
					new String[]{Manifest.permission.CAMERA},
					1);
		}
	}
}
