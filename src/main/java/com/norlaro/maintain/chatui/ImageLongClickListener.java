/*
 * A long press on the big image opens a GroupFileDialog with its save button shown. The save and
 * forward actions go to SaveImageClickListener and ForwardClickListener2, and imageUri, which may
 * be null, is passed on for saving.
 */
package com.norlaro.maintain.chatui;

import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.GroupFileDialog;

class ImageLongClickListener implements View.OnLongClickListener {
    final ShowBigImageActivity activity;
    private final Uri imageUri;

    ImageLongClickListener(ShowBigImageActivity showBigImageActivity, Uri uri) {
        this.activity = showBigImageActivity;
        this.imageUri = uri;
    }


    @Override
    public boolean onLongClick(View v) {
        GroupFileDialog dialog = new GroupFileDialog(activity);
        dialog.showSaveButton();
        dialog.show();

        dialog.setSaveListener(new SaveImageClickListener(this, dialog, imageUri));
        dialog.setForwardListener(
                new ForwardClickListener2(this, dialog));
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
