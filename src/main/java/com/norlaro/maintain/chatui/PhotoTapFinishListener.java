/*
 * Photo tap handler that closes the big-image activity on any tap; the tap coordinates are
 * ignored.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.photoview.PhotoTapListener;

class PhotoTapFinishListener implements PhotoTapListener {
    final ShowBigImageActivity activity;

    PhotoTapFinishListener(ShowBigImageActivity showBigImageActivity) {
        this.activity = showBigImageActivity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
