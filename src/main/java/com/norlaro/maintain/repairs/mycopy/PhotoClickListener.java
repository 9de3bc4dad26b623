/*
 * Opens the photo viewer at the tapped image, passing the whole path list along.
 */
package com.norlaro.maintain.repairs.mycopy;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.photo.ui.ShowPhotoActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    private final String path;

    PhotoClickListener(PhotoAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // If one path is listed twice, this picks its last index: for [a, b, a], tapping a gives
        // 2.
        int index = adapter.activity.imgPath.lastIndexOf(path);
        Intent intent = new Intent(adapter.activity, ShowPhotoActivity.class);
        intent.putExtra("index", index);
        // The cast requires imgPath to be an ArrayList at run time, or it throws
        // ClassCastException.
        intent.putStringArrayListExtra("pathList", (ArrayList<String>)
                adapter.activity.imgPath);
        adapter.activity.startActivity(intent);
    }
}
