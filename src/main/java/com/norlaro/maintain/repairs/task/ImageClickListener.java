/*
 * Opens ShowPhotoActivity with the whole imgPath list and the index of the tapped path.
 */
package com.norlaro.maintain.repairs.task;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.photo.ui.ShowPhotoActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final ImageAdapter adapter;
    private final String imagePath;
    ImageClickListener(ImageAdapter adapter,String imagePath){
        this.adapter = adapter;
        this.imagePath = imagePath;
    }
    @Override
    public void onClick(View v) {
        // lastIndexOf is run at click time, so a path that appears twice opens at its later copy,
        // and a path no longer in the list gives -1.
        int index = adapter.activity.imgPath.lastIndexOf(imagePath);
        Intent intent = new Intent(adapter.activity, ShowPhotoActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("pathList", (ArrayList<String>) adapter.activity.imgPath);
        adapter.activity.startActivity(intent);
    }
}
