/*
 * Opens the photo viewer with the full list of image paths and the index of the tapped one.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.photo.ui.ShowPhotoActivity;

import java.util.ArrayList;

class PhotoClickListener implements android.view.View.OnClickListener {
	PhotoClickListener(PhotoAdapter owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	public void onClick(View view) {
		// lastIndexOf returns the last copy when a path appears twice, and -1 if the path is no
		// longer in the list.
		int i = owner.owner.imgPath.lastIndexOf(path);
		Intent intent = new Intent(owner.owner, ShowPhotoActivity.class);
		intent.putExtra("index", i);
		intent.putStringArrayListExtra("pathList", (ArrayList) owner.owner.imgPath);
		owner.owner.startActivity(intent);
	}

	final PhotoAdapter owner;
	private final String path;
}
