/*
 * Listens for two broadcasts aimed at the repair activity. SEND_DATA carries a serializable item
 * list. Before refreshing the adapter with it, the receiver records the current pathList size in
 * ImageUploadTask.uploadedCount and blocks image clicks. UPLOAD_IMAGESS carries image paths, which
 * go to cameraUpload when isCamera is set and to uplodaImage otherwise.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlaro.maintain.repairs.launchrepairs.upload.ImageUploadTask;

import java.io.File;
import java.util.ArrayList;

class RepairsBroadcastReceiver extends BroadcastReceiver {
	final AnewLaunchRepairsActivity activity;

	RepairsBroadcastReceiver(AnewLaunchRepairsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AnewLaunchRepairsActivity.SEND_DATA.equals(intent.getAction())) {
			AnewLaunchRepairsActivity.canRefresh = true;
			activity.isOnclickImg = false;
			activity.item = (ArrayList) intent
					.getSerializableExtra("item");
			ImageUploadTask.uploadedCount = activity.pathList.size();
			activity.refreshAdapter(activity.item);
		}
		if (AnewLaunchRepairsActivity.UPLOAD_IMAGESS.equals(intent.getAction())) {
			activity.uploadList = intent.getStringArrayListExtra("imgpath");
			if (activity.isCamera) {
				for (int i = 0; i < activity.uploadList.size(); i++) {
					activity.uploadFile.add(new File(activity.uploadList.get(i)));
				}
				activity.cameraUpload();
			} else {
				// The batch upload is skipped for an empty path list, while the camera branch
				// calls cameraUpload even then.
				if (activity.uploadList.size() > 0) {
					activity.uplodaImage();
				}
			}
		}
	}
}
