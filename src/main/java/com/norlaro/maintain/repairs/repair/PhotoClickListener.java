/*
 * Opens the full-screen photo viewer with every image path of the details screen and the index of
 * the tapped photo.
 */
package com.norlaro.maintain.repairs.repair;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.photo.ui.ShowPhotoActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {

	final PhotoGridAdapter owner;
	private final String path;

	PhotoClickListener(PhotoGridAdapter owner, String path) {
		this.owner = owner;
		this.path = path;

	}

	@Override
	public void onClick(View v) {

		// lastIndexOf takes the last match, so a path listed twice opens at its later copy, and a
		// missing path gives -1.
		int index = owner.activity.imgPath.lastIndexOf(path);
		Intent intent = new Intent(owner.activity, ShowPhotoActivity.class);
		intent.putExtra("index", index);
		// imgPath must be an ArrayList at runtime, or this cast throws ClassCastException.
		intent.putStringArrayListExtra("pathList",
				(ArrayList<String>) owner.activity.imgPath);
		owner.activity.startActivity(intent);

	}

}
