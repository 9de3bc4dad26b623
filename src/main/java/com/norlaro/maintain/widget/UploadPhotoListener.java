/*
 * Default listener for UploadFileDialog's photo row; a click dismisses the dialog until
 * setPhotoClickListener replaces it.
 */
package com.norlaro.maintain.widget;

import android.view.View;

/**
 * UploadFileDialog onClick(android.view.View) listener.
 */
class UploadPhotoListener implements View.OnClickListener {
    final UploadFileDialog dialog;

    UploadPhotoListener(UploadFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
