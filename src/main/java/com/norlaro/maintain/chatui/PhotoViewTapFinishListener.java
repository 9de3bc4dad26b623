/*
 * View tap handler for the big-image screen that finishes the activity on any tap, wherever the
 * tap landed.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.photoview.ViewTapListener;

class PhotoViewTapFinishListener implements ViewTapListener {
    final ShowBigImageActivity activity;

    PhotoViewTapFinishListener(ShowBigImageActivity showBigImageActivity) {
        this.activity = showBigImageActivity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
