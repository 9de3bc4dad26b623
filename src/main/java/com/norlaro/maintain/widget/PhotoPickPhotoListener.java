/*
 * Default click listener for PhotoPickDialog's pick-photo row; a click only dismisses the dialog
 * until a caller replaces it.
 */
package com.norlaro.maintain.widget;

import android.view.View;

/**
 * PhotoPickDialog onClick(android.view.View) listener.
 */
class PhotoPickPhotoListener implements View.OnClickListener {
    final PhotoPickDialog dialog;

    PhotoPickPhotoListener(PhotoPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
